/*
 * Opens the applet at a fixed date through Host, then works its checkboxes, choosers, buttons,
 * scrollbars and mouse on the event thread and checks the canvas fields and back-buffer pixels
 * that follow. Each test calls open() first, which keeps the applet in a so that the @After method
 * can dispose of its window. Assertions rely on Host finishing the posted events and repainting
 * before they read state. Controls are reached by array position, such as cb[1] or btn[8], so
 * reordering Orbit2D's controls changes what each test works.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.AdjustmentEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import org.junit.After;
import org.junit.Test;

public class SpaceViewTest {
	/**
	 * Set by open(); it stays null if a test fails before opening, and close() checks for that.
	 */
	Orbit2D a;

	@After
	public void close() {
		if(a != null) Host.close(a);
	}

	Orbit2D open() throws Exception {
		// Pins the date so that pixel and date-text checks don't depend on the clock.
		return a = Host.open("YEAR=2026", "MONTH=12", "DAY=12", "HOUR=21");
	}

	@Test
	public void displayTogglesChangeTheView() throws Exception {
		open();
		// The count of non-black pixels is only compared in order, never against exact values.
		int all = Host.lit(a);
		Host.toggle(a.cb[1]);		// orbits off
		int fewer = Host.lit(a);
		assertTrue(fewer < all);
		Host.toggle(a.cb[5]);		// stars on
		assertTrue(Host.lit(a) > fewer);
		assertTrue(a.cnv.star_vis[0]);
	}

	@Test
	public void objectChooserShowsAllNoneOrOne() throws Exception {
		open();
		// Toggling cb[19] must come first, since the chooser is checked as enabled only after it.
		Host.toggle(a.cb[19]);
		assertTrue(a.ch[0].isEnabled());
		// Item 0 shows every object from index 11 to 29 and item 1 none; from item 2 on, item i
		// shows object i + 9, so item 3 gives index 12.
		Host.choose(a.ch[0], 0);
		for(int i = 11; i < 30; i++) assertTrue(a.cnv.showPlanet[i]);
		// Encke, near the Sun: its place is computed and drawn
		assertTrue(Math.abs(a.cnv.planet.planet_pos[12][0]) + Math.abs(a.cnv.planet.planet_pos[12][1]) > 0);
		Host.choose(a.ch[0], 1);
		for(int i = 11; i < 30; i++) assertFalse(a.cnv.showPlanet[i]);
		Host.choose(a.ch[0], 3);
		assertTrue(a.cnv.showPlanet[12]);
		assertFalse(a.cnv.showPlanet[11]);
	}

	@Test
	public void originalOrbitIsAddedAndDeleted() throws Exception {
		open();
		Host.toggle(a.cb[1]);		// planet orbits off
		Host.toggle(a.cb[0]);		// planets off
		Host.toggle(a.cb[19]);
		Host.click(a.btn[3]);
		((TextField)a.orbit_fr.getComponent(0).getComponentAt(0, 0).getParent().getComponent(1)).setText("1.0");
		Host.click((Button)Host.find(a.orbit_fr, "追加（ADD）"));
		assertTrue(a.cnv.ori_orbit_flag);
		// a circle of 1 AU, 200 pixels at zoom 200
		assertEquals(0xffffff, Host.pixel(a, 440, 240));
		Host.click((Button)Host.find(a.orbit_fr, "削除（DELETE）"));
		assertEquals(0, Host.pixel(a, 440, 240));
		Host.click((Button)Host.find(a.orbit_fr, "閉じる（CLOSE）"));
		assertFalse(a.orbit_fr.isDisplayable());
	}

	@Test
	public void zoomScalesThePlaces() throws Exception {
		open();
		int x = a.cnv.planet.planet_pos[4][0];
		// One press takes the zoom from 200 to 204, and places scale with it, x × 204 / 200,
		// within two pixels of rounding; btn[1] gives back the exact earlier place.
		Host.click(a.btn[15]);
		assertEquals(204, a.cnv.zoom);
		assertEquals(x * 204.0 / 200.0, a.cnv.planet.planet_pos[4][0], 2.0);
		Host.click(a.btn[1]);
		assertEquals(x, a.cnv.planet.planet_pos[4][0]);
	}

	@Test
	public void jumpCentresThePlanet() throws Exception {
		open();
		// Item 5 picks object 5; the jump shifts the origin so that origin plus place is the
		// canvas centre, 240, within a pixel.
		Host.choose(a.ch[3], 5);
		Host.click(a.btn[20]);
		assertEquals(240, a.cnv.ox + a.cnv.planet.planet_pos[5][0], 1);
		assertEquals(240, a.cnv.oy + a.cnv.planet.planet_pos[5][1], 1);
	}

	@Test
	public void dateStepsFollowTheDateShown() throws Exception {
		open();
		double jd = a.cnv.JD;
		// 21:00 on the 12th plus one day gives day 13.
		Host.click(a.btn[8]);		// one day
		assertEquals(jd + 1.0, a.cnv.JD, 1e-9);
		assertEquals(13, (int)a.cnv.dd);
		a.tf_date[0].setText("2024");
		a.tf_date[1].setText("1");
		a.tf_date[2].setText("31");
		a.tf_date[3].setText("12");
		a.tf_date[4].setText("00");
		// 12:00 is half a day, so the day passed to toJD is 31.5.
		Host.click(a.btn[4]);
		assertEquals(a.cnv.toJD(2024, 1, 31.5), a.cnv.JD, 1e-9);
		assertEquals("2024年01月31日 12時00分", a.cnv.dateText());
		// A month from 31 January 2024 is "31 February", which runs two days past the 29th into 2
		// March; a month back from 2 March gives 2 February, not 31 January.
		Host.choose(a.ch[1], 5);	// a month
		Host.click(a.btn[8]);
		assertEquals("2024年03月02日 12時00分", a.cnv.dateText());
		Host.click(a.btn[7]);
		assertEquals("2024年02月02日 12時00分", a.cnv.dateText());
		Host.click(a.btn[2]);		// now
		assertEquals(new java.util.Date().getYear() + 1900, a.cnv.yy);
		Host.click(a.btn[2]);		// now, again in the same minute
		// Index 12 onward of the date text is the hour and minute, which a month step must keep.
		String time = a.cnv.dateText().substring(12);
		Host.click(a.btn[8]);
		assertEquals(time, a.cnv.dateText().substring(12));
		a.tf_date[0].setText("2025");	// set, then a month on before the canvas repaints
		a.tf_date[1].setText("6");
		a.tf_date[2].setText("10");
		// Both actions run in one event-thread task, so no repaint comes between them, and the
		// month step has to start from the 10 June just set, giving 10 July.
		java.awt.EventQueue.invokeAndWait(() -> {
			a.btn[4].dispatchEvent(new java.awt.event.ActionEvent(a.btn[4], java.awt.event.ActionEvent.ACTION_PERFORMED, ""));
			a.btn[8].dispatchEvent(new java.awt.event.ActionEvent(a.btn[8], java.awt.event.ActionEvent.ACTION_PERFORMED, ""));
		});
		Host.flush();
		assertEquals("2025年07月10日 12時00分", a.cnv.dateText());
	}

	@Test
	public void playAndStop() throws Exception {
		open();
		double jd = a.cnv.JD;
		Host.click(a.btn[10]);
		assertTrue(Host.until(() -> a.cnv.JD >= jd + 2.0));
		// A step already under way may still add up to a day in the first 400 ms; after that JD
		// must not move.
		Host.click(a.btn[6]);
		double stopped = a.cnv.JD;
		Thread.sleep(400);
		double still = a.cnv.JD;
		assertEquals(stopped, still, 1.0);
		Thread.sleep(400);
		assertEquals(still, a.cnv.JD, 0.0);
		Host.click(a.btn[9]);
		assertTrue(Host.until(() -> a.cnv.JD <= still - 2.0));
	}

	@Test
	public void timeDisplayModesAndLanguage() throws Exception {
		open();
		assertEquals("2026年12月12日 21時00分", a.cnv.dateText());
		Host.click(a.btn[17]);
		Host.toggle((Checkbox)Host.find(a.option_fr, "ユリウス日表示"));
		// 2461387.0 is noon UT on 12 December, so the 21:00 passed as HOUR is counted nine hours
		// ahead of UT.
		assertEquals("ユリウス日 2461387.0000", a.cnv.dateText());
		Host.toggle((Checkbox)Host.find(a.option_fr, "English"));
		assertEquals("JD 2461387.0000", a.cnv.dateText());
		assertEquals("Indicate Planets", a.cb[0].getLabel());
		Host.toggle((Checkbox)Host.find(a.option_fr, "Japanese Time"));
		Host.choose(a.ch[2], 14);		// London: the local clock stays, so 06:00 the next day in Japan
		assertEquals("2026/12/13 06:00 JST", a.cnv.dateText());
		// Local time shows London's own clock, which stayed at 21:00.
		Host.toggle((Checkbox)Host.find(a.option_fr, "Local Time"));
		assertEquals("2026/12/12 21:00", a.cnv.dateText());
	}

	@Test
	public void mouseTurnsZoomsMovesAndPopsUp() throws Exception {
		open();
		SpaceCanvas c = a.cnv;
		// Dragging from (100,100) to (110,120) turns by 0.01 per pixel: 10 px across gives angle2
		// 0.1, and 20 px down gives angle 0.2.
		Host.on(c, new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, 100, 100, 1, false));
		Host.on(c, new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_MASK, 110, 120, 0, false));
		assertEquals(0.1, c.angle2, 1e-9);
		assertEquals(0.2, c.angle, 1e-9);
		// With the middle button, moving 100 px up from y 120 to y 20 raises the zoom from 200 to
		// 300.
		Host.on(c, new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON2_MASK, 110, 20, 0, false));
		assertEquals(300, c.zoom);
		// With the right button, the move from (110,20) to (130,10) shifts the view by (+20, −10).
		Host.on(c, new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON3_MASK, 130, 10, 0, false));
		assertEquals(20, c.trans_x);
		assertEquals(-10, c.trans_y);

		Host.click(a.btn[1]);
		Host.click(a.btn[17]);
		Host.toggle((Checkbox)Host.find(a.option_fr, "惑星・彗星..."));
		// With pop-up names on, the pointer near the centre lies over the Sun, and the name box is
		// drawn ten pixels right of and below it; moving to an empty corner leaves black there.
		Host.on(c, new MouseEvent(c, MouseEvent.MOUSE_MOVED, 0, 0, 242, 241, 0, false));
		assertEquals(0xffffc8, Host.pixel(a, 252, 251));	// the box with the Sun's name
		Host.on(c, new MouseEvent(c, MouseEvent.MOUSE_MOVED, 0, 0, 5, 470, 0, false));
		assertEquals(0, Host.pixel(a, 15, 475));
	}

	@Test
	public void configurationPanelSetsStarsSpeedAndFont() throws Exception {
		open();
		// Stars are turned on first so that the star scrollbar has something to thin out.
		Host.toggle(a.cb[5]);
		int lit = Host.lit(a);
		Host.click(a.btn[17]);
		java.util.List<Scrollbar> bars = new java.util.ArrayList<>();
		// Collects the scrollbars one level under the option frame's first panel, in layout order:
		// first stars, then speed.
		for(java.awt.Component c : ((java.awt.Container)a.option_fr.getComponent(0)).getComponents())
			if(c instanceof java.awt.Container)
				for(java.awt.Component d : ((java.awt.Container)c).getComponents())
					if(d instanceof Scrollbar) bars.add((Scrollbar)d);
		// setValue fires no listener, so the adjustment event is dispatched as well.
		bars.get(0).setValue(20);
		Host.on(bars.get(0), new AdjustmentEvent(bars.get(0), AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 20));
		assertEquals(2.0, a.cnv.star_level, 1e-9);
		assertTrue(Host.lit(a) < lit);		// fewer stars
		bars.get(1).setValue(20);
		Host.on(bars.get(1), new AdjustmentEvent(bars.get(1), AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 20));
		assertEquals(50, a.cnv.run_interval);
		Host.toggle((Checkbox)Host.find(a.option_fr, "最大"));
		assertEquals(2, a.cnv.planet.font_size);
		Host.toggle((Checkbox)Host.find(a.option_fr, "その他の星座線"));
		assertTrue(a.cnv.triangle_flag);
		Host.click((Button)Host.find(a.option_fr, "閉じる（CLOSE）"));
		assertFalse(a.option_fr.isDisplayable());
	}
}
