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
	static Orbit2D open(String... pairs) throws Exception {
		Orbit2D a = new Orbit2D();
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

	// waits until the events and repaints posted so far are done
	static void flush() throws Exception {
		for(int i = 0; i < 3; i++) EventQueue.invokeAndWait(() -> {});
	}

	// waits up to five seconds for what the display does in its own time
	static boolean until(java.util.function.BooleanSupplier done) throws Exception {
		for(int i = 0; i < 200 && !done.getAsBoolean(); i++) Thread.sleep(25);
		return done.getAsBoolean();
	}

	static void on(Component c, java.awt.AWTEvent e) throws Exception {
		EventQueue.invokeAndWait(() -> c.dispatchEvent(e));
		flush();
	}

	static void click(Button b) throws Exception {
		on(b, new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
	}

	static void toggle(Checkbox c) throws Exception {
		c.setState(!c.getState());
		on(c, new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c, c.getState() ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
	}

	static void choose(Choice c, int i) throws Exception {
		c.select(i);
		on(c, new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c.getItem(i), ItemEvent.SELECTED));
	}

	// a pixel of the canvas's back buffer, as 0xRRGGBB
	static int pixel(Orbit2D a, int x, int y) {
		return ((BufferedImage)a.cnv.offimg).getRGB(x, y) & 0xffffff;
	}
}
