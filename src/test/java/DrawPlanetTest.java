/*
 * Checks DrawPlanet's orbit solvers against closed-form relations: Kepler's equation, the Earth's
 * place at an equinox, Barker's equation for a parabola and the hyperbolic Kepler equation, then
 * the rule that points behind the eye are parked or rejected. A SpaceCanvas supplies the planets'
 * elements.
 */
import static org.junit.Assert.*;

import org.junit.Test;

// The orbit rules that the views rest on.
public class DrawPlanetTest {
	DrawPlanet p = new DrawPlanet();
	SpaceCanvas c = new SpaceCanvas(480, 480);

	@Test
	public void keplerEquationIsSolved() {
		for(double e : new double[]{0.0167, 0.5, 0.967}) {
			double E = p.SolveKepler(60.0, e);
			// The mean anomaly is passed in degrees, so 60 must satisfy E - e·sin E = π/3.
			assertEquals(Math.PI / 3.0, E - e * Math.sin(E), 1e-9);
		}
	}

	@Test
	public void earthIsOppositeTheSunAtTheMarchEquinox() {
		// 2000-03-20 07:35 UT: the Sun at ecliptic longitude 0, so the Earth at 180
		p.CalcPlanetPos(null, 3, 2451623.816, c.axis[3], c.peridis[3], c.ecc[3], c.node[3], c.incl[3], c.peri[3], c.m0[3], 2451726.5,
						0, 0, 200, 0, 0, 0, false, false, true);
		// The heliocentric longitude comes from tx and ty; 180 degrees puts the Earth opposite the
		// Sun, at about 0.996 AU.
		double lon = Math.toDegrees(Math.atan2(p.ty, p.tx));
		assertEquals(180.0, lon < 0 ? lon + 360.0 : lon, 1.0);
		assertEquals(0.996, Math.hypot(p.tx, p.ty), 0.002);
	}

	@Test
	public void parabolicOrbitFollowsBarkersEquation() {
		double q = 0.5, days = 30.0;
		// Node, inclination and perihelion argument are zero, so atan2(ty, tx) is the true anomaly
		// and s = tan(v/2).
		p.CalcPlanetPos2(null, 11, 2451545.0 + days, 0, q, 1.0, 0, 0, 0, 2451545.0, 0, 0, 200, 0, 0, 0, false, false, true);
		double s = Math.tan(Math.atan2(p.ty, p.tx) / 2.0);
		assertEquals(Math.sqrt(p.GS / (2.0 * q * q * q)) * days, s + s * s * s / 3.0, 1e-9);
		assertEquals(q * (1.0 + s * s), Math.hypot(p.tx, p.ty), 1e-9);
	}

	@Test
	public void hyperbolicOrbitFollowsKeplersEquation() {
		// a = 0.5/0.2 = 2.5; a negative time places the body before perihelion.
		double q = 0.5, e = 1.2, a = q / (e - 1.0), days = -40.0;
		p.CalcPlanetPos2(null, 11, 2451545.0 + days, 0, q, e, 0, 0, 0, 2451545.0, 0, 0, 200, 0, 0, 0, false, false, true);
		// H is recovered from ty = a·√(e²-1)·sinh H by the logarithmic asinh.
		double sinhH = p.ty / (a * Math.sqrt(e * e - 1.0)), H = Math.log(sinhH + Math.sqrt(sinhH * sinhH + 1.0));
		assertEquals(Math.sqrt(p.GS / (a * a * a)) * days, e * sinhH - H, 1e-6);
		assertEquals(a * (e - Math.cosh(H)), p.tx, 1e-6);
		assertTrue(p.ty < 0);		// before perihelion
	}

	@Test
	public void pointsBehindTheEyeAreParked() {
		p.view_flag = true;
		// Jupiter, tilted so that it lies toward the eye, beyond it
		p.CalcPlanetPos(null, 5, 2451726.5, c.axis[5], 0, c.ecc[5], c.node[5], c.incl[5], c.peri[5], c.m0[5], 2451726.5,
						Math.PI / 2.0, 0, 200, 0, 0, 0, false, false, false);
		int[] at = p.planet_pos[5].clone();
		p.CalcPlanetPos(null, 5, 2451726.5, c.axis[5], 0, c.ecc[5], c.node[5], c.incl[5], c.peri[5], c.m0[5], 2451726.5,
						-Math.PI / 2.0, 0, 200, 0, 0, 0, false, false, false);
		int[] other = p.planet_pos[5].clone();
		// Exactly one of the two opposite tilts leaves Jupiter parked at (1000, 1000).
		assertTrue((at[0] == 1000 && at[1] == 1000) != (other[0] == 1000 && other[1] == 1000));
		// the canvas's stars follow the same rule
		c.planet.view_flag = true;
		c.angle = Math.PI / 2.0;
		// With angle π/2, the points (0, ±1000, 0) end at depth ∓1000, so one of them must be
		// rejected.
		assertTrue(c.calcSpacePos(0, 1000, 0) != c.calcSpacePos(0, -1000, 0));
	}
}
