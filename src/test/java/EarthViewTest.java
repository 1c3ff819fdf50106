import static org.junit.Assert.*;

import java.awt.Checkbox;
import org.junit.After;
import org.junit.Test;

public class EarthViewTest {
	Orbit2D a;

	@After
	public void close() {
		if(a != null) Host.close(a);
	}

	// Tokyo, local time
	Orbit2D open(int hour) throws Exception {
		// MODE=1 starts in the earth view, as the first test checks.
		return a = Host.open("MODE=1", "YEAR=2026", "MONTH=12", "DAY=12", "HOUR=" + hour);
	}

	// distance of body i from the zenith, in the all-sky view (the horizon is the circle of 200)
	double fromZenith(int i) {
		return Math.hypot(a.cnv.planet.planet_pos[i][0], a.cnv.planet.planet_pos[i][1]);
	}

	@Test
	public void allSkyShowsTheSunUpAtNoonAndDownAtMidnight() throws Exception {
		open(12);
		assertTrue(a.cnv.earth_view_flag);
		Host.toggle(a.cb[10]);
		// The all-sky view looks straight up, an angle of −π/2.
		assertEquals(-Math.PI / 2.0, a.cnv.angle, 1e-12);
		assertTrue(a.cnv.all_view_flag);
		// about 31 degrees high at noon in December
		assertEquals(200.0 * (90.0 - 31.0) / 90.0, fromZenith(0), 6.0);
		assertTrue(a.cnv.planet.planet_pos[0][1] > 0);		// in the south, at the bottom
		// Hour 0 is midnight; the Sun is then below the horizon, outside the circle of 200.
		a.tf_date[3].setText("0");
		Host.click(a.btn[4]);
		assertTrue(fromZenith(0) > 200.0);
	}

	@Test
	public void jumpTurnsTheViewToThePlanet() throws Exception {
		open(21);
		Host.choose(a.ch[3], 5);		// Jupiter, in the east
		Host.click(a.btn[20]);
		// The jump copies fix_angle2 into angle2, centring the planet horizontally within 2
		// pixels.
		assertEquals(a.cnv.planet.fix_angle2, a.cnv.angle2, 1e-12);
		assertEquals(0, a.cnv.planet.planet_pos[5][0], 2);
		assertTrue(a.cnv.angle <= -10.0 * Math.PI / 180.0);
		// Within 240 pixels of the centre is still on the 480-pixel canvas.
		assertTrue(Math.abs(a.cnv.planet.planet_pos[5][1]) < 240);
	}

	@Test
	public void moonCoversTheSunAtAnEclipseOutsideJapan() throws Exception {
		// west Texas, 2024-04-08 18:18 UT
		a = Host.open("MODE=1", "LONGITUDE=-104.00", "LATITUDE=29.00", "TIMEZONE=-6", "YEAR=2024", "MONTH=4", "DAY=8", "HOUR=12.3");
		Host.choose(a.ch[3], 0);
		Host.click(a.btn[20]);
		// the middle of what the shading leaves of the Moon's image
		int n = 0, x = 0, y = 0, p[] = Host.frame(a);
		// Index i maps to x = i % 480, y = i / 480 on the 480-wide frame.
		for(int i = 0; i < p.length; i++)
			if((p[i] & 0xffffff) == 0xffffc0) {
				n++;
				x += i % 480;
				y += i / 480;
			}
		assertTrue(n > 0);
		// The 15-pixel tolerance allows for the part of the disc the shading removes.
		assertEquals(a.cnv.ox + a.cnv.planet.planet_pos[0][0], x / n, 15);
		assertEquals(a.cnv.oy + a.cnv.planet.planet_pos[0][1], y / n, 15);
	}

	@Test
	public void daylightColoursTheSkyByDayOnly() throws Exception {
		open(12);
		// Without the daylight option the sky keeps the night background even at noon.
		assertEquals(0x000010, Host.pixel(a, 470, 470));
		Host.toggle(a.cb[13]);
		assertEquals(0xa0c8ff, Host.pixel(a, 470, 470));
		assertTrue(a.cnv.planet.daylight_chk_flag);
		// With daylight on, stars stay hidden by day even when switched on.
		Host.toggle(a.cb[5]);		// stars: not by day
		assertFalse(a.cnv.star_vis[0]);
		a.tf_date[3].setText("23");
		Host.click(a.btn[4]);
		// At 23:00 the sky returns to the night colour.
		assertEquals(0x000010, Host.pixel(a, 470, 470));
	}

	@Test
	public void placeChooserAndTypedPlace() throws Exception {
		open(21);
		Host.toggle(a.cb[16]);		// map
		Host.choose(a.ch[2], 8);		// New York
		// Longitude and latitude hold degrees.minutes: −73.54 is 73°54′, plotted below as −73.9.
		assertEquals(-73.54, a.cnv.lon, 0.0);
		assertEquals(40.46, a.cnv.lat, 0.0);
		assertEquals(-5.0, a.cnv.timedif, 0.0);
		// The map is 160 by 80 pixels at (5, 395): x = 5 + (lon+180)/360·160, y = 395 +
		// (90−lat)/180·80.
		assertEquals(0xff0000, Host.pixel(a, 5 + (int)((-73.9 + 180.0) / 360.0 * 160.0), 395 + (int)((90.0 - 40.77) / 180.0 * 80.0)));
		Host.choose(a.ch[2], 17);
		// Item 17 enables the button that applies typed positions.
		assertTrue(a.btn[5].isEnabled());
		// Out-of-range entries are not rejected: 200 W reads back as 20.00 and longitude −20, 95 S
		// as latitude −5.
		a.tf_position[0].setText("200");
		a.ch_position[0].select(1);		// W
		a.tf_position[1].setText("95");
		a.ch_position[1].select(1);		// S
		a.ch_position[2].select(10);	// GMT-0200
		Host.click(a.btn[5]);
		assertEquals(-20.0, a.cnv.lon, 1e-9);
		assertEquals(-5.0, a.cnv.lat, 1e-9);
		assertEquals(-2.0, a.cnv.timedif, 0.0);
		assertEquals("20.00", a.tf_position[0].getText());
		assertEquals(0xff0000, Host.pixel(a, 5 + (int)(160.0 / 360.0 * 160.0), 395 + (int)(95.0 / 180.0 * 80.0)));
	}

	@Test
	public void eachViewKeepsItsCamera() throws Exception {
		open(21);
		// The zoom chosen here must survive a trip through the space view.
		Host.click(a.btn[15]);
		assertEquals(5, a.cnv.zoom);
		Host.toggle(a.cb[7]);			// space view
		assertEquals(200, a.cnv.zoom);
		assertFalse(a.cnv.earth_view_flag);
		Host.toggle(a.cb[8]);			// earth view again
		assertEquals(5, a.cnv.zoom);
		// The earth view's own angle of −20 degrees comes back too.
		assertEquals(-20.0 * Math.PI / 180.0, a.cnv.angle, 1e-12);
	}

	@Test
	public void siderealTimeAndMoonAge() throws Exception {
		DrawPlanet p = new DrawPlanet();
		// 2000-01-01 12:00 UT: Greenwich sidereal time 280.4606 degrees
		assertEquals(280.4606, Math.toDegrees(p.kouseiji(2451545.0, 0.0, 0.0)), 0.01);
		// the same moment in Tokyo (139 degrees 45 minutes east, GMT+9)
		assertEquals(280.4606 + 139.75 - 360.0, Math.toDegrees(p.kouseiji(2451545.0 + 9.0 / 24.0, 139.45, 9.0)), 0.01);

		SpaceCanvas c = new SpaceCanvas(480, 480);
		c.timedif = 0.0;
		c.JD = 2460320.998;		// new moon, 2024-01-11 11:57 UT
		// Near new moon the age may show just under one day or just over 28.5, as it wraps.
		assertTrue(c.moonAge() < 1.0 || c.moonAge() > 28.5);
		c.JD = 2460335.246;		// full moon, 2024-01-25 17:54 UT
		assertEquals(14.8, c.moonAge(), 1.0);
	}
}
