/*
 * Drives the search dialog a.db through Host: cb[20] opens it, bt_search runs a search, and the
 * text area returns the result. Comet and asteroid searches are checked with the default ranges, a
 * name filter, CSV against fixed-width output and a narrower axis bound.
 */
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

public class DatabaseTest {
	Orbit2D a;

	@After
	public void close() {
		if(a != null) Host.close(a);
	}

	/**
	 * Each call reflects whatever fields and toggles were set before it.
	 */
	String search() throws Exception {
		Host.click(a.db.bt_search);
		return a.db.ta.getText();
	}

	@Test
	public void searchesCometsAndAsteroidsAsTableOrCsv() throws Exception {
		a = Host.open();
		Host.toggle(a.cb[20]);
		assertTrue(a.db.isShowing());

		// comets, default ranges: q <= 1, e <= 1, perihelion 1900-2099
		String s = search();
		assertTrue(s.startsWith("Num/Name                                     q"));
		assertTrue(s.contains("\n1P/Halley                                    0.585978    0.967143    58.4201     162.2627    111.3325    1986/2/5.89532\n"));
		assertTrue(s.contains("C/2020 F3 (NEOWISE)"));
		assertFalse(s.contains("67P/"));		// q 1.21
		assertFalse(s.contains("Kohoutek"));	// e > 1
		assertFalse(s.contains("C/1743 X1"));	// 1744

		a.db.tf_planetName.setText("Hale");
		// cb_csv switches to CSV output; the second toggle below switches back to fixed-width
		// columns.
		Host.toggle(a.db.cb_csv);
		assertEquals("Num/Name,q,e,W,i,w,Tp\nC/1995 O1 (Hale-Bopp),0.917414,0.994961,282.9488,89.2171,130.662,1997/3/30.93785\n", search());

		// asteroids, default ranges: a <= 2.5
		a.db.tf_planetName.setText("");
		// The name filter is cleared first, so every asteroid within the default axis range is
		// listed.
		Host.toggle(a.db.cb_asteroid);
		s = search();
		assertTrue(s.startsWith("Num/Name,a,e,W,i,w,M,Ep\n"));
		assertTrue(s.contains("\n4 Vesta,2.3619872,0.08840189,103.80081,7.14078,151.25778,61.192299,2022/8/9\n"));
		assertTrue(s.contains("433 Eros"));
		assertFalse(s.contains("Ceres"));		// a 2.77
		Host.toggle(a.db.cb_csv);
		// Lowering the upper axis bound to 1.5 keeps Eros (1.458) and drops Vesta (2.36).
		a.db.tf_axis_max.setText("1.5");
		s = search();
		assertTrue(s.startsWith("Num/Name                                a"));
		assertTrue(s.contains("\n433 Eros                                1.45815055  0.22273284"));
		assertFalse(s.contains("Vesta"));
	}
}
