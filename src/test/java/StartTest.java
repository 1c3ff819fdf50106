/*
 * Checks what starting the applet does: reading the data files into the canvas arrays, filling the
 * choosers, taking the date from PARAMs, drawing the first frame, converting dates both ways,
 * switching tabs, and the page that the update button asks the host to show. Most tests open
 * through Host.open, and the @After method closes whatever a still holds. shown() closes its own
 * applet and clears a, so it is not closed twice.
 */
import static org.junit.Assert.*;

import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.After;
import org.junit.Test;

public class StartTest {
	Orbit2D a;

	@After
	public void close() {
		if(a != null) Host.close(a);
	}

	@Test
	public void startLoadsTheDataAndFillsTheChoosers() throws Exception {
		a = Host.open("YEAR=2001", "MONTH=1", "DAY=1", "HOUR=18");
		// 10 comets and 9 asteroids follow the Sun and the planets
		assertEquals(30, a.cnv.planetNo);
		assertEquals("1P/Halley", a.cnv.planetName[11]);
		// The two extra items are the all and none entries in front of the 19 comets and
		// asteroids.
		assertEquals(2 + 19, a.ch[0].getItemCount());
		assertEquals("1P/Halley", a.ch[0].getSelectedItem());
		assertEquals(10, a.ch[3].getItemCount());
		// HOUR=18 becomes the day fraction 0.75.
		assertEquals(a.cnv.toJD(2001, 1, 1.75), a.cnv.JD, 1e-9);
		// the animation waits, paused, for << or >>
		Thread.sleep(400);
		assertEquals(a.cnv.toJD(2001, 1, 1.75), a.cnv.JD, 1e-9);
		// The thread runs while JD stands still.
		assertTrue(a.cnv.thread.isAlive());
	}

	@Test
	public void firstFrameDrawsTheImages() throws Exception {
		a = new Orbit2D();
		// No PARAMs and no wait for the tab head; only the back buffer is needed for the pixel.
		new AppletHost("applet", new String[0]).start(a);
		assertTrue(Host.until(() -> a.cnv.offimg != null));
		// no control touched: the Sun's image is at the centre
		assertEquals(0xff8000, Host.pixel(a, 240, 240));
	}

	@Test
	public void eachDataFileIsRead() throws Exception {
		a = Host.open();
		SpaceCanvas c = a.cnv;
		// comets: perihelion time as a Julian day; asteroids: elements at their epoch
		assertEquals(0.585978, c.peridis[11], 1e-9);
		assertEquals(162.2627, c.incl[11], 1e-9);
		assertEquals(58.4201, c.node[11], 1e-9);
		assertEquals(c.toJD(1986, 2, 5.89532), c.epoch[11], 1e-9);
		assertEquals(1, c.platype[11]);
		assertEquals("C/1743 X1", c.planetName[20]);
		// An eccentricity of exactly 1.0 is a parabolic orbit.
		assertEquals(1.0, c.ecc[20], 0.0);
		assertEquals("1 Ceres", c.planetName[21]);
		assertEquals(2, c.platype[21]);
		assertEquals(2.76661904, c.axis[21], 1e-9);
		assertEquals(334.327170, c.m0[21], 1e-9);
		assertEquals(c.toJD(2022, 8, 9), c.epoch[21], 1e-9);
		// stars, lines and constellation names; Messier objects
		assertEquals("シリウス(Sirius)", c.star_name[0]);
		assertEquals(-1.44, c.star_mag[0], 0.0);
		assertEquals("リギル・ケンタウルス(Rigel Kentaurus)", c.star_name[2]);
		assertTrue(c.lineNo > 100);
		assertEquals('T', c.line_type[c.lineNo - 1]);
		assertTrue(c.line2[c.lineNo - 1] < c.starNo);
		assertEquals(12, c.consNo);
		assertEquals(110, c.nebulaNo);
		assertEquals("M42", c.nebula_name[41]);
		assertEquals(-5.390, c.nebula_dec[41], 1e-9);
	}

	@Test
	public void toGMTReadsBackToJD() throws Exception {
		a = Host.open();
		// 2451544.5 is the standard Julian day for the start of 1 January 2000.
		assertEquals(2451544.5, a.cnv.toJD(2000, 1, 1.0), 1e-9);
		assertEquals("2000年01月01日", a.toGMT(2451544.5));
		// before 1582 the Julian calendar
		assertEquals(2086307.5, a.cnv.toJD(1000, 1, 1.0), 1e-9);
		assertEquals("1000年01月01日", a.toGMT(2086307.5));
		// a month outside 1..12 counts into the next year
		assertEquals(a.cnv.toJD(2001, 1, 31.0), a.cnv.toJD(2000, 13, 31.0), 1e-9);
		a.cnv.planet.english_flag = true;
		// In English the date reads year/month/day; 4 and 15 October 1582 are consecutive days
		// across the calendar change, and each reads back as given.
		assertEquals("1582/10/15", a.toGMT(a.cnv.toJD(1582, 10, 15.0)));
		assertEquals("1582/10/04", a.toGMT(a.cnv.toJD(1582, 10, 4.0)));
	}

	@Test
	public void tabsChangeByClickAndArrowKey() throws Exception {
		a = Host.open();
		TabHead th = a.tab.th;
		assertTrue(a.pa_disp.isShowing());
		// Polygon 1 is the control tab; the release is aimed five pixels right of its second
		// vertex.
		Polygon ctrl = (Polygon)th.tab.elementAt(1);
		Host.on(th, new MouseEvent(th, MouseEvent.MOUSE_RELEASED, 0, 0, ctrl.xpoints[1] + 5, 10, 1, false, MouseEvent.BUTTON1));
		assertTrue(Host.until(() -> a.pa_ctrl.isShowing()));
		// the arrow key, as AWT hands it to the focused tab head
		EventQueue.invokeAndWait(() -> th.postEvent(new Event(th, 0, Event.KEY_ACTION, 0, 0, Event.RIGHT, 0)));
		assertTrue(Host.until(() -> a.pa_info.isShowing()));
		EventQueue.invokeAndWait(() -> th.postEvent(new Event(th, 0, Event.KEY_ACTION, 0, 0, Event.RIGHT, 0)));
		assertTrue(Host.until(() -> a.pa_disp.isShowing()));
	}

	@Test
	public void updateNowAsksForThePageThatDownloadSelects() throws Exception {
		// With no PARAMs the button asks for the index page; DOWNLOAD=0 makes it ask for the
		// executable instead.
		assertEquals("showDocument: http://www.astro-motion.example/index.html", shown());
		assertEquals("showDocument: http://www.astro-motion.example/AstroMotion/AstroMotion3D.exe", shown("DOWNLOAD=0"));
	}

	String shown(String... pairs) throws Exception {
		a = Host.open(pairs);
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// AppletHost prints the requested address to standard output, so it is captured; finally
		// restores the stream even if the click throws.
		System.setOut(new PrintStream(buf, true));
		try {
			Host.click(a.btn[19]);
		} finally {
			System.setOut(out);
		}
		Host.close(a);
		// Cleared so that @After does not close the applet again.
		a = null;
		return buf.toString().trim();
	}
}
