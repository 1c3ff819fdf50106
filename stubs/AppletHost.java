// Stand-in for the applet host (a browser's plug-in or appletviewer), which cannot be had here:
// a window that gives the applet its document base and PARAMs, loads images through the AWT
// toolkit and prints the address of a page it is asked to show, since there is no browser.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class AppletHost extends Frame implements AppletStub, AppletContext {
	URL base;
	Hashtable params = new Hashtable();
	Applet applet;

	// dir: the document base; pairs: NAME=VALUE
	public AppletHost(String dir, String[] pairs) throws MalformedURLException {
		super("Orbit2D");
		base = new File(dir).getAbsoluteFile().toURI().toURL();
		for(int i = 0; i < pairs.length; i++) {
			int k = pairs[i].indexOf('=');
			params.put(pairs[i].substring(0, k), pairs[i].substring(k + 1));
		}
	}

	public static void main(String[] args) throws Exception {
		int first = (args.length > 0 && args[0].indexOf('=') < 0) ? 1 : 0;
		String[] pairs = new String[args.length - first];
		System.arraycopy(args, first, pairs, 0, pairs.length);
		new AppletHost(first == 1 ? args[0] : "applet", pairs).start(new Orbit2D());
	}

	// init, show the window, start; closing the window stops the applet
	public void start(Applet a) {
		applet = a;
		a.setStub(this);
		add("Center", a);
		a.init();
		addNotify();
		Insets in = getInsets();
		setSize(760 + in.left + in.right, 480 + in.top + in.bottom);
		setVisible(true);
		a.start();
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				System.exit(0);
			}
		});
	}

	/**
	 * Always true here; a browser reports an applet active only from start until stop.
	 */
	public boolean isActive() { return true; }
	public URL getDocumentBase() { return base; }
	public URL getCodeBase() { return base; }
	public String getParameter(String name) { return (String)params.get(name); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) {}

	/**
	 * Null here, where a browser's context would load the clip.
	 */
	public AudioClip getAudioClip(URL url) { return null; }
	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
	public Applet getApplet(String name) { return null; }
	public Enumeration getApplets() { return new Vector().elements(); }
	public void showDocument(URL url) { System.out.println("showDocument: " + url); }
	public void showDocument(URL url, String target) { showDocument(url); }
	public void showStatus(String status) {}
	public void setStream(String key, InputStream stream) {}
	public InputStream getStream(String key) { return null; }
	public Iterator getStreamKeys() { return new Vector().iterator(); }
}
