import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;

// Starts Orbit2D in the stand-in host as a user does, and works its controls on the event thread.
class Host {
	static Orbit2D current;

	static Orbit2D open(String... pairs) throws Exception {
		// current is the applet flush paints, so only one applet is driven at a time.
		Orbit2D a = current = new Orbit2D();
		new AppletHost("applet", pairs).start(a);
		// the window's first paint comes from the display
		until(() -> a.cnv.offimg != null && a.tab.th.tab != null);
		flush();
		return a;
	}

	static void close(Orbit2D a) {
		a.stop();
		Component c = a;
		while(!(c instanceof Frame)) c = c.getParent();
		((Frame)c).dispose();
	}

	// waits until the events posted so far are done, then draws a frame as the display would
	static void flush() throws Exception {
		// Three empty round trips let events posted by handlers run out before the frame is drawn.
		for(int i = 0; i < 3; i++) EventQueue.invokeAndWait(() -> {});
		EventQueue.invokeAndWait(() -> {
			java.awt.Graphics g = current.cnv.getGraphics();
			// getGraphics gives null while the canvas is not displayable, and then no frame is
			// drawn.
			if(g != null) current.cnv.update(g);
		});
	}

	// waits up to five seconds for what the display does in its own time
	static boolean until(java.util.function.BooleanSupplier done) throws Exception {
		// 200 tries of 25 ms; the final check is returned so callers can assert on it.
		for(int i = 0; i < 200 && !done.getAsBoolean(); i++) Thread.sleep(25);
		return done.getAsBoolean();
	}

	static void on(Component c, java.awt.AWTEvent e) throws Exception {
		// Dispatches on the event thread and waits, so the handler has run when this returns.
		EventQueue.invokeAndWait(() -> c.dispatchEvent(e));
		flush();
	}

	static void click(Button b) throws Exception {
		on(b, new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
	}

	static void toggle(Checkbox c) throws Exception {
		// The state is set first, as a click would, because the event carries the new state.
		c.setState(!c.getState());
		on(c, new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c, c.getState() ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
	}

	static void choose(Choice c, int i) throws Exception {
		c.select(i);
		on(c, new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c.getItem(i), ItemEvent.SELECTED));
	}

	// the button or checkbox with this label inside a window or panel
	static Component find(java.awt.Container in, String label) {
		for(Component c : in.getComponents()) {
			if(c instanceof Button && ((Button)c).getLabel().equals(label)) return c;
			if(c instanceof Checkbox && ((Checkbox)c).getLabel().equals(label)) return c;
			// Nested containers are searched depth first; the first match wins.
			if(c instanceof java.awt.Container && find((java.awt.Container)c, label) != null) return find((java.awt.Container)c, label);
		}
		return null;
	}

	// how many pixels of the back buffer are not black
	static int lit(Orbit2D a) throws Exception {
		int n = 0;
		for(int p : frame(a))
			if((p & 0xffffff) != 0) n++;
		return n;
	}

	// a pixel of the canvas's back buffer, as 0xRRGGBB
	static int pixel(Orbit2D a, int x, int y) throws Exception {
		// The frame is 480 wide, row-major: index y·480 + x.
		return frame(a)[y * 480 + x] & 0xffffff;
	}

	// the back buffer, read on the event thread so that no paint is half done
	static int[] frame(Orbit2D a) throws Exception {
		int[][] p = new int[1][];
		// offimg is cast to BufferedImage; any other image type fails here.
		EventQueue.invokeAndWait(() -> p[0] = ((BufferedImage)a.cnv.offimg).getRGB(0, 0, 480, 480, null, 0, 480));
		return p[0];
	}
}
