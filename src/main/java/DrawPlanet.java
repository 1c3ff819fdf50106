/*
 * Computes where solar-system bodies appear at a given time and draws them, their orbits, the moon
 * and the sky colour into an AWT Graphics. CalcPlanetPos and CalcPlanetPos2 place a point on its
 * orbit and rotate it into the ecliptic frame. They then project it either into a rotated overview
 * (scaled to pixels) or into an observer's horizon view, writing integer screen coordinates to
 * planet_pos and a distance to planet_distance. Body 3 stores its position in ex/ey/ez, and
 * horizon views, daylightTransaction and the horizon projection all subtract it, so body 3 must be
 * computed first in each time step. kouseiji supplies the rotation angle for every horizon
 * transform. showPlanet, DrawOrbit and calcMoonPos draw with the image fields and flags shared on
 * the instance.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Applet subclass used for its shared state and as the ImageObserver passed to every drawImage
 * call.
 */
class DrawPlanet extends Applet {

    /**
     * Added to the 11-point Dialog font used for all labels.
     */
    int font_size = 0;
    /**
     * day_R/G/B hold the sky colour last set by daylightTransaction; calcMoonPos reuses it to
     * paint the moon's dark part.
     */
    int day_R, day_G, day_B, fix_x, fix_y;
    /**
     * Set only in CalcPlanetPos's horizon branch for body targetNo; both are in radians.
     */
    double fix_angle, fix_angle2;
    /**
     * Body number whose direction CalcPlanetPos records in fix_angle and fix_angle2.
     */
    int targetNo = 0;
    /**
     * Indexed by body number, so body numbers must stay below 100000; each row holds the last
     * projected integer x,y.
     */
    int planet_pos[][] = new int[100000][2];
    /**
     * ex/ey/ez are body 3's heliocentric position in unscaled orbit units; tx/ty/tz receive the
     * result when ecliptic_latitude is set.
     */
    double ex, ey, ez, tx, ty, tz;

    // 遠近感の焦点距離
    double depth = 250 / Math.tan(Math.PI / 8.0);
    /**
     * Indexed like planet_pos: distance from the observer in horizon mode, or from a point 300
     * units along z in the overview.
     */
    double planet_distance[] = new double[100000];

    // フラグ構成
    boolean view_flag = false;
    /**
     * Enables perspective in the overview projection and segment culling in DrawOrbit.
     */
    boolean moonshade_flag = true;
    /**
     * Chooses coloured dots over plain ones when showPlanet draws in star mode.
     */
    boolean star_color_flag = false;
    /**
     * Selects the day sun image (esun2) and the sky-coloured moon shadow.
     */
    boolean daylight_flag = false;
    /**
     * Set by daylightTransaction when the sun's projected z is under 1000.
     */
    boolean daylight_chk_flag = false;
    /**
     * Switches labels to the parenthesised part of a name and the "Moon" label.
     */
    boolean english_flag = false;
    /**
     * Makes DrawOrbit sample every 4 degrees instead of every degree.
     */
    boolean simple_flag = false;

    /**
     * Icons for showPlanet and calcMoonPos; esun1 and esun2 are the night and day suns used in
     * star mode.
     */
    Image sun, mer, ven, ear, mar, jup, sat, ura, nep, plu, com, ast, moo, esun1, esun2;
    // ガウス引力定数の二乗
    double GS = 0.000295912208;
    // 黄道傾斜角（ラジアン）
    double KK = 0.40909280228307426;


    // 星の位置を計算する
    public boolean CalcPlanetPos(Graphics g,
				 int no,
				 double djm, // D 観測時刻
				 double a, // a 軌道長半径
				 double q, // q 近日点距離
				 double ed, // e 軌道離心率
				 double id, // i 軌道傾斜角
				 double Nd, // N 昇交点黄経
				 double wd, // w 近日点引数
				 double Mod, // Mo 原点における平均近点角
				 double djmo, // OD 原点の時刻
				 double rot_x, // xの回転角
				 double rot_z, // zの回転角
				 int scale, // スケール
				 double L,
				 double F,
				 double time_difference,
				 boolean horizon,
				 boolean mutual_fi,
				 boolean ecliptic_latitude) {

	// Radius of the sphere that horizon directions are normalised onto; the fisheye asin(z /
	// 10000.0) relies on this value.
	int rr = 10000;
	double X, Y, Z;

	// Body 0 sits at the origin of the heliocentric frame, so it skips the orbit solution.
	if (no == 0) {
	    X = Y = Z = 0;
	} else {
	    double N, E, Xo, Yo, Zo, Xs, Ys, Zs;

	    // ed:離心率

	    if (a <= 0) {
		// Derives a from perihelion distance; q=0.5, e=0.5 gives a=1.0.
		a = q / (1 - ed);
	    }

	    // Degrees of mean anomaly travelled since djmo, slowing as a^1.5 grows: a=4 moves at
	    // 0.985607669/8 per day. SolveKepler treats the sum as degrees.
	    N = 0.985607669 / Math.pow(a, 1.5) * (djm - djmo);
	    E = SolveKepler(Mod + N, ed);
	    // Orbit-plane coordinates with the focus at the origin and perihelion on +x; at E=0, Xo =
	    // a(1-e) = q.
	    Xo = a * (Math.cos(E) - ed);
	    Yo = a * Math.sqrt(1 - ed * ed) * Math.sin(E);

	    // Only the overview wants pixels; the horizon and ecliptic paths keep unscaled units so
	    // they can subtract ex/ey/ez and normalise.
	    if (!horizon && !ecliptic_latitude) {  // 比例計算する
		Xo *= scale;
		Yo *= scale;
	    }
	    Zo = 0.0;

	    // Rotates the orbit-plane point by the angles id, wd and Nd (degrees) into the frame used
	    // below; Zo is zero, so the last term of each sum drops out.
	    Xs =
		+ Xo * (Math.cos(Deg2Rad(id)) * Math.cos(Deg2Rad(wd)) -
			Math.sin(Deg2Rad(id)) * Math.cos(Deg2Rad(Nd)) * Math.sin(Deg2Rad(wd)))
		- Yo * (Math.cos(Deg2Rad(id)) * Math.sin(Deg2Rad(wd)) +
			Math.sin(Deg2Rad(id)) * Math.cos(Deg2Rad(Nd)) * Math.cos(Deg2Rad(wd)))
		+ Zo * (Math.sin(Deg2Rad(id)) * Math.sin(Deg2Rad(Nd)));

	    Ys =
		+ Xo * (Math.sin(Deg2Rad(id)) * Math.cos(Deg2Rad(wd)) +
			Math.cos(Deg2Rad(id)) * Math.cos(Deg2Rad(Nd)) * Math.sin(Deg2Rad(wd)))
		- Yo * (Math.sin(Deg2Rad(id)) * Math.sin(Deg2Rad(wd)) -
			Math.cos(Deg2Rad(id)) * Math.cos(Deg2Rad(Nd)) * Math.cos(Deg2Rad(wd)))
		- Zo * (Math.cos(Deg2Rad(id)) * Math.sin(Deg2Rad(Nd)));

	    Zs =
		+ Xo * (Math.sin(Deg2Rad(Nd)) * Math.sin(Deg2Rad(wd)))
		+ Yo * (Math.sin(Deg2Rad(Nd)) * Math.cos(Deg2Rad(wd)))
		+ Zo * (Math.cos(Deg2Rad(Nd)));

	    // Returns the raw rotated position through tx/ty/tz without touching planet_pos; body 0
	    // never reaches this return.
	    if (ecliptic_latitude) {
		tx = Xs;
		ty = Ys;
		tz = Zs;
		return true;
	    }

	    // Stores body 3's position for later horizon views; the overview branch divides by scale
	    // so ex/ey/ez stay unscaled either way.
	    if (no == 3 && horizon) {
		ex = Xs;  // 地球-太陽
		ey = Ys;
		ez = Zs;
	    } else if (no == 3 && !horizon) {
		ex = Xs / scale;
		ey = Ys / scale;
		ez = Zs / scale;
	    }

	    X = Xs;
	    Y = Ys;
	    Z = Zs;
	}

	double x, y, z;

	// The geocentric vector is tilted by KK, then turned by the sidereal angle psai and the
	// colatitude theta into the observer's frame.
	if (horizon) {
	    double Xeq, Yeq, Zeq, Xe, Ye, Ze, theta, psai, Xm, Ym, Zm, dist, xm, ym, zm, Ty, k;

	    Xeq = X - ex;
	    Yeq = Y - ey;
	    Zeq = Z - ez;

	    Xe = Xeq;
	    Ye = Yeq * Math.cos(KK) - Zeq * Math.sin(KK);
	    Ze = Yeq * Math.sin(KK) + Zeq * Math.cos(KK);

	    // Colatitude in radians: F=35 gives 55 degrees.
	    theta = (90.0 - F) / 180.0 * Math.PI;
	    psai = kouseiji(djm, L, time_difference);
	    Xm =
		+ Xe * Math.cos(psai) * Math.cos(theta)
		+ Ye * Math.sin(psai) * Math.cos(theta)
		- Ze * Math.sin(theta);
	    Ym =
		- Xe * Math.sin(psai)
		+ Ye * Math.cos(psai);
	    Zm =
		+ Xe * Math.cos(psai) * Math.sin(theta)
		+ Ye * Math.sin(psai) * Math.sin(theta)
		+ Ze * Math.cos(theta);
	    // Only direction survives: the vector is rescaled to length rr, and zm's sign flip makes a
	    // larger Zm produce a smaller screen y when rot_x is 0.
	    dist = Math.sqrt(Xm * Xm + Ym * Ym + Zm * Zm);
	    planet_distance[no] = dist;
	    xm = Xm * (rr / dist);
	    zm = -Zm * (rr / dist);
	    ym = Ym * (rr / dist);

	    // fix_angle equals -asin(Zm/dist); fix_angle2 is 90 degrees minus atan2(ym,xm), wrapped
	    // into [0, 2π), so ym=0 with xm>0 gives π/2.
	    if (no == targetNo) {
		fix_angle = -Math.asin((-zm) / rr);
		fix_angle2 = Deg2Rad(90) - Math.atan2(ym, xm);
		if (fix_angle2 < 0) fix_angle2 = fix_angle2 + 2 * Math.PI;
	    }

	    // Turns by rot_z about the vertical, then tilts by rot_x; z becomes depth along the
	    // viewing axis.
	    x = xm * Math.cos(rot_z) - ym * Math.sin(rot_z);
	    Ty = xm * Math.sin(rot_z) + ym * Math.cos(rot_z);

	    y = zm * Math.cos(rot_x) - Ty * Math.sin(rot_x);
	    z = zm * Math.sin(rot_x) + Ty * Math.cos(rot_x);

	    // Focal length 250/tan(π/6) ≈ 433, so z=433 halves the offset; points with z<=0 get
	    // k=-1000, which throws them far off screen.
	    if (!mutual_fi) {
		// 透視投影
		if (z > 0) {
		    k = (250 / Math.tan(Math.PI / 6.0)) / ((250 / Math.tan(Math.PI / 6.0)) + z);
		} else {
		    k = -1000.0;
		}
		x = k * x * scale / 4.0;
		y = k * y * scale / 4.0;
	    } else {
		// 魚眼投影
		k = (90.0 - 180.0 * Math.asin(z / 10000.0) / Math.PI) / 90.0;
		// Places each point at radius 200k from the centre: z=10000 gives k=0 (centre), z=0 gives
		// 200, and z=-10000 gives 400.
		double r = Math.sqrt(x * x + y * y) / 200.0;
		x = x * k / r;
		y = y * k / r;
	    }
	} else {
	    // Negates y and z for screen axes, then applies the same rot_z and rot_x turns as the
	    // horizon branch.
	    double Tx, Ty, Tz;

	    Tx = X;
	    Ty = -Y;
	    Tz = -Z;

	    x = Tx * Math.cos(rot_z) - Ty * Math.sin(rot_z);
	    y = Tx * Math.sin(rot_z) + Ty * Math.cos(rot_z);

	    Ty = y;

	    y = Ty * Math.cos(rot_x) - Tz * Math.sin(rot_x);
	    z = Ty * Math.sin(rot_x) + Tz * Math.cos(rot_x);

	    planet_distance[no] = Math.sqrt(x * x + y * y + (z + 300) * (z + 300));

	    // depth = 250/tan(π/8) ≈ 604; points at or behind z=-depth get the 1000,1000 marker that
	    // DrawOrbit also uses.
	    if (view_flag) {
		if (z > (-depth)) {
		    double k = depth / (depth + z);
		    x = k * x;
		    y = k * y;
		} else {
		    y = 1000.0;
		    x = 1000.0;
		}
	    }
	}

	// 惑星ポジションを登録する
	planet_pos[no][0] = (int)x;
	// Casting truncates toward zero, so -0.7 and 0.7 both land on pixel 0.
	planet_pos[no][1] = (int)y;
	// Every path returns true.
	return true;
    }



    /**
     * Same projection as CalcPlanetPos, but it picks elliptic, parabolic or hyperbolic motion by
     * eccentricity and takes no mean anomaly at epoch, so djmo is the time of perihelion. It never
     * records fix_angle or ex/ey/ez.
     */
    public boolean CalcPlanetPos2(Graphics g,
       int no, double djm, double a, double q, double ed, double id,
       double Nd, double wd, double djmo,
       double rot_x, double rot_z, int scale, double L, double F,
       double time_difference, boolean horizon,
       boolean mutual_fi, boolean ecliptic_latitude) {

	int rr = 10000;

	double N, E, H, t, s, Xo, Yo, Zo, Xs, Ys, Zs, x, y, z;

	if ((ed >= 0) && (ed < 1)) {

	    if (a <= 0) {
		a = q / (1 - ed);
	    }

	    N = 0.985607669 / Math.pow(a, 1.5) * (djm - djmo);

	    // With no epoch anomaly, the mean anomaly is zero at djmo.
	    E = SolveKepler(N, ed);
	    Xo = a * (Math.cos(E) - ed);
	    Yo = a * Math.sqrt(1 - ed * ed) * Math.sin(E);
	} else if (ed == 1) {
	    // Parabolic case: H comes from elapsed time and q (GS is the squared gravitational
	    // constant); the true anomaly s follows from the cube root of tan(H).
	    H = Math.atan(2 / (3 * (Math.sqrt(GS / (2 * Math.pow(q, 3))) * (djm - djmo)))) * 0.5;

	    // Math.pow returns NaN for a negative base with a fractional exponent, so the sign is
	    // split off before the cube root.
	    if (Math.tan(H) >= 0) {
		t = Math.pow(Math.tan(H), 1.0 / 3.0);
	    } else {
		t = -Math.pow(-Math.tan(H), 1.0 / 3.0);
	    }
	    s = Math.atan((1 - t * t) / t) * 2;

	    // r = 2q/(1+cos s), so s=0 gives Xo=q and Yo=0.
	    Xo = 2 * q * Math.cos(s) / (1 + Math.cos(s));
	    Yo = 2 * q * Math.sin(s) / (1 + Math.cos(s));
	} else if (ed > 1) {
	    // Hyperbolic case: e=2 with q=1 gives a=1, and H=0 puts the point at Xo = a(e-1) = q.
	    a = q / (ed - 1);
	    H = SolveKepler2(ed, Math.sqrt(GS / (a * a * a)) * (djm - djmo));

	    Xo = a * (ed - Cosh(H));
	    Yo = a * Math.sqrt(ed * ed - 1) * Sinh(H);
	} else {
	    // Negative eccentricity places the body at the origin and prints an error.
	    Xo = 0;
	    Yo = 0;
	    System.out.println("<ECC> Error!!");
	}

	// Same reason as in CalcPlanetPos: only the overview works in pixels.
	if (!horizon && !ecliptic_latitude) {  // 比例計算する
	    Xo *= scale;
	    Yo *= scale;
	}
	Zo = 0.0;

	Xs = + Xo * (Math.cos(Deg2Rad(id)) * Math.cos(Deg2Rad(wd)) - Math.sin(Deg2Rad(id)) * Math.cos(Deg2Rad(Nd)) * Math.sin(Deg2Rad(wd))) - Yo * (Math.cos(Deg2Rad(id)) * Math.sin(Deg2Rad(wd)) + Math.sin(Deg2Rad(id)) * Math.cos(Deg2Rad(Nd)) * Math.cos(Deg2Rad(wd))) + Zo * (Math.sin(Deg2Rad(id)) * Math.sin(Deg2Rad(Nd)));

	Ys = + Xo * (Math.sin(Deg2Rad(id)) * Math.cos(Deg2Rad(wd)) + Math.cos(Deg2Rad(id)) * Math.cos(Deg2Rad(Nd)) * Math.sin(Deg2Rad(wd))) - Yo * (Math.sin(Deg2Rad(id)) * Math.sin(Deg2Rad(wd)) - Math.cos(Deg2Rad(id)) * Math.cos(Deg2Rad(Nd)) * Math.cos(Deg2Rad(wd))) - Zo * (Math.cos(Deg2Rad(id)) * Math.sin(Deg2Rad(Nd)));

	Zs = + Xo * (Math.sin(Deg2Rad(Nd)) * Math.sin(Deg2Rad(wd))) + Yo * (Math.sin(Deg2Rad(Nd)) * Math.cos(Deg2Rad(wd))) + Zo * (Math.cos(Deg2Rad(Nd)));

	if (ecliptic_latitude) {
	    tx = Xs;
	    ty = Ys;
	    tz = Zs;
	    return true;
	}

	// Same horizon transform as CalcPlanetPos, minus the target-angle recording.
	if (horizon) {
	    double Xeq, Yeq, Zeq, X, Y, Z, theta, psai, Xm, Ym, Zm, dist, xm, ym, zm, Ty, k;

	    Xeq = Xs - ex;
	    Yeq = Ys - ey;
	    Zeq = Zs - ez;

	    X = Xeq;
	    Y = Yeq * Math.cos(KK) - Zeq * Math.sin(KK);
	    Z = Yeq * Math.sin(KK) + Zeq * Math.cos(KK);

	    theta = (90.0 - F) / 180.0 * Math.PI;
	    psai = kouseiji(djm, L, time_difference);

	    Xm = + X * Math.cos(psai) * Math.cos(theta) + Y * Math.sin(psai) * Math.cos(theta) - Z * Math.sin(theta);

	    Ym = - X * Math.sin(psai) + Y * Math.cos(psai);

	    Zm = + X * Math.cos(psai) * Math.sin(theta) + Y * Math.sin(psai) * Math.sin(theta) + Z * Math.cos(theta);

	    dist = Math.sqrt(Xm * Xm + Ym * Ym + Zm * Zm);
	    planet_distance[no] = dist;
	    xm = Xm * (rr / dist);
	    zm = -Zm * (rr / dist);
	    ym = Ym * (rr / dist);

	    x = xm * Math.cos(rot_z) - ym * Math.sin(rot_z);
	    Ty = xm * Math.sin(rot_z) + ym * Math.cos(rot_z);

	    y = zm * Math.cos(rot_x) - Ty * Math.sin(rot_x);
	    z = zm * Math.sin(rot_x) + Ty * Math.cos(rot_x);

	    // Same perspective and fisheye formulas as CalcPlanetPos.
	    if (!mutual_fi) {
		// 透視投影
		if (z > 0) {
		    k = (250 / Math.tan(Math.PI / 6.0)) / ((250 / Math.tan(Math.PI / 6.0)) + z);
		} else {
		    k = -1000.0;
		}
		x = k * x * scale / 4.0;
		y = k * y * scale / 4.0;
	    } else {
		// 魚眼投影
		k = (90.0 - 180.0 * Math.asin(z / 10000.0) / Math.PI) / 90.0;
		double r = Math.sqrt(x * x + y * y) / 200.0;
		x = x * k / r;
		y = y * k / r;
	    }
	} else {
	    double Tx, Ty, Tz;

	    Tx = Xs;
	    Ty = -Ys;
	    Tz = -Zs;

	    x = Tx * Math.cos(rot_z) - Ty * Math.sin(rot_z);
	    y = Tx * Math.sin(rot_z) + Ty * Math.cos(rot_z);

	    Ty = y;

	    y = Ty * Math.cos(rot_x) - Tz * Math.sin(rot_x);
	    z = Ty * Math.sin(rot_x) + Tz * Math.cos(rot_x);

	    // Same 300-unit offset as the overview branch of CalcPlanetPos.
	    planet_distance[no] = Math.sqrt(x * x + y * y + (z + 300) * (z + 300));

	    if (view_flag) {
		if (z > (-depth)) {
		    double k = depth / (depth + z);
		    x = k * x;
		    y = k * y;
		} else {
		    y = 1000.0;
		    x = 1000.0;
		}
	    }
	}

	// 惑星ポジションを登録する
	planet_pos[no][0] = (int)x;
	planet_pos[no][1] = (int)y;

	return true;

    }

    /**
     * Hyperbolic cosine built from powers of e written to 12 decimals.
     */
    double Cosh(double x){
	double e = 2.718281828459;

	return (Math.pow(e,x) + Math.pow(e,-x)) / 2;
    }

    double Deg2Rad(double x) {
	return x * (Math.PI / 180.0);
    }

    void DrawOrbit(Graphics g,
	       double djm,
	       double a, // a 軌道長半径
	       double q, // q 近日点距離
	       double ed, // e 軌道離心率
	       double id, // i 軌道傾斜角
	       double Nd, // N 昇交点黄経
	       double wd, // w 近日点引数
	       double rot_x,
	       double rot_z,
	       int scale,
	       int r, int g2, int b) {

	int n, i;
	double k, cosk, sink, N, Xo, Yo, Zo, Xs, Ys, Zs, Tx, Ty, Tz, x, y, z;

	// Sets the sample count: 361 points at pitch 1, or 91 at pitch 4.
	int pitch = 1;

	if (simple_flag) {
	    pitch = 4;
	} else {
	    pitch = 1;
	}

	int xp[] = new int[360 / pitch + 1];
	int yp[] = new int[360 / pitch + 1];
	int zp[] = new int[360 / pitch + 1];
	// o1/o2 first hold orbit-plane points, then screen x/y; o3 holds depth. They are sized for
	// pitch 1 and only partly used at pitch 4.
	double o1[] = new double[361];
	double o2[] = new double[361];
	double o3[] = new double[361];

	if ((ed >= 0) && (ed < 1)) {
	    if (a <= 0) {
		a = q / (1 - ed);
	    }

	    // Steps eccentric anomaly rather than time, so points are evenly spaced in angle about the
	    // ellipse centre.
	    for (n = 0; n <= 360 / pitch; n++) {

		N = Deg2Rad(n * pitch);

		Xo = (a * (Math.cos(N) - ed));
		Yo = (a * Math.sqrt(1 - ed * ed) * Math.sin(N));

		o1[n] = Xo * scale;
		o2[n] = Yo * scale;

	    }
	} else if (ed == 1) {
	    // Finds the first whole-degree true anomaly whose radius reaches 100 units, capped at 179,
	    // then backs off one degree.
	    n = 0;
	    do {
		k = Deg2Rad(n);
		Xo = 2 * q * Math.cos(k) / (1 + Math.cos(k));
		Yo = 2 * q * Math.sin(k) / (1 + Math.cos(k));
		n += 1;
	    }
	    while (((Math.sqrt(Xo * Xo + Yo * Yo) < 100) && (n < 180)));
	    n -= 1;


	    for (i = 0; i <= 360 / pitch; i++) {
		// Sweeps true anomaly from +n to -n; integer division applies here, so n=100, i=90,
		// pitch=1 gives 50 degrees.
		k = Deg2Rad(n - i * pitch * n / 180);

		Xo = 2 * q * Math.cos(k) / (1 + Math.cos(k));
		Yo = 2 * q * Math.sin(k) / (1 + Math.cos(k));

		o1[i] = Xo * scale;
		o2[i] = Yo * scale;
	    }
	} else if (ed > 1) {
	    // k is true anomaly; cosk and sink are the cosh and sinh of the matching hyperbolic
	    // anomaly, and the search loop limits the radius as in the parabolic case.
	    a = q / (ed - 1);
	    n = 0;

	    do {
		k = Deg2Rad(n);
		cosk = (ed + Math.cos(k)) / (ed * Math.cos(k) + 1);
		sink = Math.sqrt(ed*ed - 1) * Math.sin(k) / (ed * Math.cos(k) + 1);

		Yo = (a * (ed - cosk));
		Xo = (a * Math.sqrt(ed * ed - 1) * sink);
		n += 1;
	    }
	    while (((Math.sqrt(Yo * Yo + Xo * Xo ) < 100) && (n < 180)));
	    n -= 1;

	    for (i = 0; i <= 360 / pitch; i++) {
		// Same +n to -n sweep, but with floating-point division.
		k = Deg2Rad(n - i * pitch * n / 180.0);

		cosk = (ed + Math.cos(k)) / (ed * Math.cos(k) + 1);
		sink = Math.sqrt(ed*ed - 1) * Math.sin(k) / (ed * Math.cos(k) + 1);

		Xo = (a * (ed - cosk));
		Yo = (a * Math.sqrt(ed * ed - 1) * sink);


		o1[i] = Xo * scale;
		o2[i] = Yo * scale;
	    }
	}

	// Negative eccentricity leaves o1/o2 at zero, so every point maps to the origin.
	for (n = 0; n <= 360 / pitch; n++) {
	    Xo = o1[n];
	    Yo = o2[n];
	    Zo = 0;

	    Xs = + Xo * (Math.cos(Deg2Rad(id)) * Math.cos(Deg2Rad(wd)) - Math.sin(Deg2Rad(id)) * Math.cos(Deg2Rad(Nd)) * Math.sin(Deg2Rad(wd))) - Yo * (Math.cos(Deg2Rad(id)) * Math.sin(Deg2Rad(wd)) + Math.sin(Deg2Rad(id)) * Math.cos(Deg2Rad(Nd)) * Math.cos(Deg2Rad(wd))) + Zo * (Math.sin(Deg2Rad(id)) * Math.sin(Deg2Rad(Nd)));

	    Ys = + Xo * (Math.sin(Deg2Rad(id)) * Math.cos(Deg2Rad(wd)) + Math.cos(Deg2Rad(id)) * Math.cos(Deg2Rad(Nd)) * Math.sin(Deg2Rad(wd))) - Yo * (Math.sin(Deg2Rad(id)) * Math.sin(Deg2Rad(wd)) - Math.cos(Deg2Rad(id)) * Math.cos(Deg2Rad(Nd)) * Math.cos(Deg2Rad(wd))) - Zo * (Math.cos(Deg2Rad(id)) * Math.sin(Deg2Rad(Nd)));

	    Zs = + Xo * (Math.sin(Deg2Rad(Nd)) * Math.sin(Deg2Rad(wd))) + Yo * (Math.sin(Deg2Rad(Nd)) * Math.cos(Deg2Rad(wd))) + Zo * (Math.cos(Deg2Rad(Nd)));

	    // Flips y and z as CalcPlanetPos's overview branch does, so orbits line up with plotted
	    // bodies.
	    Ys = -Ys;
	    Zs = -Zs;

	    Tx = Xs;
	    Ty = Ys;
	    Tz = Zs;

	    x = Tx * Math.cos(rot_z) - Ty * Math.sin(rot_z);
	    y = Tx * Math.sin(rot_z) + Ty * Math.cos(rot_z);

	    Ty = y;

	    z = Ty * Math.sin(rot_x) + Tz * Math.cos(rot_x);
	    y = Ty * Math.cos(rot_x) - Tz * Math.sin(rot_x);


	    // Points at or behind z=-depth become the 1000 marker tested below.
	    if (view_flag) {
		if (z > (-depth)) {
		    k = depth / (depth + z);
		    x = k * x;
		    y = k * y;
		} else {
		    x = 1000.0;
		    y = 1000.0;
		    z = 1000.0;
		}
	    }


	    o1[n] = x;
	    o2[n] = y;
	    o3[n] = z;

	}

	g.setColor(new Color(r, g2, b));

	// Connects consecutive samples; the last segment ends at index 360/pitch.
	for (n = 0; n < 360 / pitch; n++) {

	    // 恒星面より後ろに惑星があれば覆い隠される
	    if (view_flag &&
		(
		 (o1[n] >= 1000.0) || // x,y座標が1000の値をもつ
		 (o1[n + 1] >= 1000.0) || // x,y座標が1000の値をもつ
		 (((o1[n + 1] - o1[n]) * (o1[n + 1] - o1[n]) + (o2[n + 1] - o2[n]) *
		   (o2[n + 1] - o2[n])) > 1000000))
		) {
	    } else {
		// With view_flag set, a segment is skipped if either x is at least 1000 or its squared
		// length exceeds 1,000,000 (over 1000 pixels).
		g.drawLine((int)o1[n], (int)o2[n], (int)o1[n + 1], (int)o2[n + 1]);
	    }

	}

    }

    double Rad2Deg(double x) {
	return (x * 180.0 / Math.PI);
    }

    double Sinh(double x) {
	double e = 2.718281828459;

	return (Math.pow(e,x) - Math.pow(e,-x)) / 2;
    }

    /**
     * Takes M in degrees and returns E in radians.
     */
    double SolveKepler(double M, double e) {

	double Eo, E;
	int i;

	M = Deg2Rad(M);
	Eo = 0;
	// Fixed-point iteration on the offset E-M until successive values differ by at most 1e-10.
	E = e * Math.sin(Eo + M);
	while (Math.abs(E - Eo) > 1e-10) {
	    Eo = E;
	    E = e * Math.sin(Eo + M);
	}
	E += M;
	// Four Newton steps on M = E - e sin E refine the result; for e=0, E equals M.
	for (i = 0; i < 4; i++) {
	    E += (M - E + e * Math.sin(E)) / (1 - e * Math.cos(E));
	}
	return E;
    }

    /**
     * Finds B with e·sinh(B) - B close to H, one decimal place at a time from step 1 down to 1e-7.
     */
    double SolveKepler2(double e,double H) {

	double B = 0.0;
	int i;

	if (H >= 0) {

	    for (i = 0; i > -8; i--) {
		// Steps while e·sinh(B) - B is still below H, then backs off one step so the next, smaller
		// step refines from there.
		while ((B + H) / e > Sinh(B)) {
		    B+=Math.pow(10,i);
		}
		B-=Math.pow(10,i);
	    }
	} else {
	    // Mirror search downward for negative H.
	    for (i = 0; i > -8; i--) {
		while ((B + H) / e < Sinh(B)) {
		    B-=Math.pow(10,i);
		}
		B+=Math.pow(10,i);
	    }
	}

	return B;

    }

    public void calcMoonPos(Graphics g, double djm, double age, double L, double F,
			    double time_difference, double rot_x, double rot_z, int scale,
			    boolean mutual_fi, boolean moon_name,
			    double angle, double world_moon_size) {
	int rr = 10000;
	int[] xp = new int[360];
	int[] yp = new int[360];
	double[] pos = new double[3];
	double rad = Math.PI / 180.0;
	double Xm, Ym, Zm, RA, dec, T, Cx, Cy, Cz, l, b, x, y, z, Ty, k;

	// T counts Julian centuries from a fixed epoch, with small offsets and the place's time
	// difference from GMT folded into the day count.
	// The longitude series below is reduced mod 360 and then made non-negative.
	T = (djm - 2451544.5 + 0.00074074 - 0.5 - time_difference / 24.0) / 36525.0;
	// Longitude series in degrees, with T in centuries.
	l = (218.3166 + 481267.8811 * T - 0.0015 * T * T
	     + 6.2888 * Math.cos(Deg2Rad(477198.868 * T + 44.963))
	     + 1.2740 * Math.cos(Deg2Rad(413335.35 * T + 10.74))
	     + 0.6583 * Math.cos(Deg2Rad(890534.22 * T + 145.7))
	     + 0.2136 * Math.cos(Deg2Rad(954397.74 * T + 179.93))
	     + 0.1851 * Math.cos(Deg2Rad(35999.05 * T + 87.53))
	     + 0.1144 * Math.cos(Deg2Rad(966404.0 * T + 276.5))
	     + 0.0588 * Math.cos(Deg2Rad(63863.5 * T + 124.2))
	     + 0.0571 * Math.cos(Deg2Rad(377336.3 * T + 13.2))
	     + 0.0533 * Math.cos(Deg2Rad(1367733.1 * T + 280.7))
	     + 0.0458 * Math.cos(Deg2Rad(854535.2 * T + 148.2))
	     + 0.0409 * Math.cos(Deg2Rad(441199.8 * T + 47.4))
	     + 0.0347 * Math.cos(Deg2Rad(445267.1 * T + 27.9))
	     + 0.0304 * Math.cos(Deg2Rad(513197.9 * T + 222.5))
	     + 0.0154 * Math.cos(Deg2Rad(75870.0 * T + 41.0))
	     + 0.0125 * Math.cos(Deg2Rad(1443603.0 * T + 52.0))
	     + 0.0110 * Math.cos(Deg2Rad(489205.0 * T + 142.0))
	     + 0.0107 * Math.cos(Deg2Rad(1303870.0 * T + 246.0))
	     + 0.0100 * Math.cos(Deg2Rad(1431597.0 * T + 315.0))) % 360.0;

	if (l < 0) {
	    l += 360.0;
	}
	// Latitude series in degrees; it is not reduced.
	b = (5.1281 * Math.cos(Deg2Rad(483202.019 * T + 3.273))
	     + 0.2806 * Math.cos(Deg2Rad(960400.89 * T + 138.24))
	     + 0.2777 * Math.cos(Deg2Rad(6003.15 * T + 48.31))
	     + 0.1733 * Math.cos(Deg2Rad(407332.2 * T + 52.43))
	     + 0.0554 * Math.cos(Deg2Rad(896537.4 * T + 104.0))
	     + 0.0463 * Math.cos(Deg2Rad(69866.7 * T + 82.5))
	     + 0.0326 * Math.cos(Deg2Rad(1373736.2 * T + 239.0))
	     + 0.0172 * Math.cos(Deg2Rad(1437599.8 * T + 273.2)));

	// Unit direction rotated from the ecliptic to the equatorial frame by KK.
	Cx = Math.cos(Deg2Rad(b)) * Math.cos(Deg2Rad(l));
	Cy = Math.cos(Deg2Rad(b)) * Math.sin(Deg2Rad(l)) * Math.cos(KK)
	    - Math.sin(Deg2Rad(b)) * Math.sin(KK);
	Cz = Math.cos(Deg2Rad(b)) * Math.sin(Deg2Rad(l)) * Math.sin(KK)
	    + Math.sin(Deg2Rad(b)) * Math.cos(KK);
	// atan covers only -90..90 degrees, so the quadrant is restored: Cx=-1, Cy=-1 gives
	// 45+180=225.
	RA = Rad2Deg(Math.atan(Cy / Cx));
	if ((Cx > 0) && (RA < 0)) {
	    RA += 360.0;
	} else if (Cx < 0) {
	    RA += 180.0;
	}
	// 赤経を時間単位にする
	RA /= 15.0;
	dec = Rad2Deg(Math.asin(Cz));

	// Rebuilds RA and dec from truncated parts: RA=5.5h gives R0=5, R1=50, R3=30, so 5+30/60 =
	// 5.5h, or 82.5 degrees; anything below the truncated digits is lost.
	int R0 = (int) RA;
	int R1 = (int) (RA * 100 - R0 * 100.0);
	int R2 = (int) ((RA * 10000) - R0 * 10000.0 - (int) (R1 * 100.0));
	int D0 = (int) dec;
	int D1 = (int) (dec * 100 - D0 * 100.0);
	int R3 = (int) (R1 * 0.60);
	int R4 = (int) (R2 * 0.60);
	int D3 = (int) (D1 * 0.60);
	double rightAscension = R0 + (R3 + R4 / 100.0) / 60.0;
	rightAscension *= 15.0;
	rightAscension = Deg2Rad(rightAscension);
	double declination = D0 + D3 / 60.0;
	declination = Deg2Rad(declination);

	// Equatorial point on the sphere of radius rr.
	pos[0] = rr * Math.cos(declination) * Math.cos(rightAscension);
	pos[1] = rr * Math.cos(declination) * Math.sin(rightAscension);
	pos[2] = rr * Math.sin(declination);

	double theta, psai;

	theta = (90.0 - F) / 180.0 * Math.PI;
	psai = kouseiji(djm, L, time_difference);
	Xm = + pos[0] * Math.cos(psai) * Math.cos(theta) + pos[1] * Math.sin(psai) * Math.cos(theta) - pos[2] * Math.sin(theta);
	// 高度方向は符号を反転して求める
	Zm = - pos[0] * Math.cos(psai) * Math.sin(theta) - pos[1] * Math.sin(psai) * Math.sin(theta) - pos[2] * Math.cos(theta);
	Ym = - pos[0] * Math.sin(psai) + pos[1] * Math.cos(psai);

	// Same rot_z and rot_x view turns as the planet horizon branch.
	x = Xm * Math.cos(rot_z) - Ym * Math.sin(rot_z);
	Ty = Xm * Math.sin(rot_z) + Ym * Math.cos(rot_z);

	y = Zm * Math.cos(rot_x) - Ty * Math.sin(rot_x);
	z = Zm * Math.sin(rot_x) + Ty * Math.cos(rot_x);

	// Perspective uses the caller's angle; points with z<=0 get k=-1, which mirrors them through
	// the centre.
	if (!mutual_fi) {
	    if (z > 0) {
		k = (250 / Math.tan(angle)) / ((250 /
						Math.tan(angle)) + z);
	    } else {
		k = -1.0;
	    }
	    x = k * x * scale / 4.0;
	    y = k * y * scale / 4.0;
	} else {
	    // Same fisheye mapping as the planets, radius 200k.
	    k = (90.0 - 180.0 * Math.asin(z / 10000.0) / Math.PI) / 90.0;
	    double r = Math.sqrt(x * x + y * y) / 200;
	    x = x * k / r;
	    y = y * k / r;
	}

	//drawing of an image
	g.drawImage(moo, (int) x - 8, (int) y - 8, this);

	// The dark part of the moon is painted in the background colour: day sky, or the night colour
	// (0,0,16) that daylightTransaction also uses.
	if (daylight_flag) {
	    g.setColor(new Color(day_R, day_G, day_B));
	} else {
	    g.setColor(new Color(0, 0, 16));
	}

	// 月の形を決定する。
	for (int i = 0; i < 24; i++) {
	    // 24 vertices every 15 degrees. For age<15 the right half (cos>0) gets horizontal radius
	    // 1.1·(7.5-age): age 0 gives 8.25 (fully dark) and age 7.5 gives 0 (half). For age>=15 the
	    // left half uses 1.1·(age-22.5): age 15 flips it onto the right, leaving no dark area, and
	    // age 30 gives 8.25.
	    if ((age < 15) && ((i < 6) || (i > 18))) {
		xp[i] = (int) (x + 1.1 * (7.5 - age)
			       * Math.cos(Deg2Rad(i * 15)));
	    } else if ((age >= 15) && (i >= 6) && (i <= 18)) {
		xp[i] = (int) (x + 1.1 * (age - 22.5)
			       * Math.cos(Deg2Rad(i * 15)));
	    } else {
		xp[i] = (int) (x + 8.25 * Math.cos(Deg2Rad(i * 15)));
	    }
	    // Vertical radius stays 8.25 whatever the age.
	    yp[i] = (int) (y + 8.25 * Math.sin(Deg2Rad(i * 15)));
	}

	g.fillPolygon(xp, yp, 24);

	// 月のアイコン描画
	if (moon_name) {
	    // Label shows the whole-day age, with a slightly different offset for the English text.
	    g.setColor(Color.white);
	    g.setFont(new Font("Dialog", Font.PLAIN, 11 + font_size));
	    if (!english_flag)
		g.drawString("月[" + (int) age + "]", (int) x - 10, (int) y - 10);
	    else
		g.drawString("Moon[" + (int) age + "]", (int) x - 12, (int) y - 12);
	}
    }

    public void daylightTransaction(Graphics g, double djm, double L, double F,
				    double time_difference, boolean mutual_fi) {
	int rr = 10000;
	double Xh, Yh, Zh, x, y, z;

	// The sun is the origin, so the geocentric sun vector is -ex/-ey/-ez; body 3 must already be
	// computed.
	x = 0;
	y = 0;
	z = 0;

	Xh = x - ex;
	Yh = y - ey;
	Zh = z - ez;
	x = Xh;
	// Same KK tilt and horizon rotation as the planet horizon branch.
	y = Yh * Math.cos(KK) - Zh * Math.sin(KK);
	z = Yh * Math.sin(KK) + Zh * Math.cos(KK);

	double theta, psai, s, Xs2, Ys2, Zs2, xs2, ys2, zs2;
	theta = (90.0 - F) / 180.0 * Math.PI;

	psai = kouseiji(djm, L, time_difference);

	Xs2 = + x * Math.cos(psai) * Math.cos(theta)
	    + y * Math.sin(psai) * Math.cos(theta)
	    - z * Math.sin(theta);
	Ys2 = - x * Math.sin(psai) + y * Math.cos(psai);
	Zs2 = + x * Math.cos(psai) * Math.sin(theta)
	    + y * Math.sin(psai) * Math.sin(theta)
	    + z * Math.cos(theta);

	// Rescaled to length 10000, like the planets, so zs2 lies in [-10000, 10000].
	s = Math.sqrt(Xs2 * Xs2 + Ys2 * Ys2 + Zs2 * Zs2);
	xs2 = Xs2 * (rr / s);
	zs2 = -Zs2 * (rr / s);
	ys2 = Ys2 * (rr / s);


	// Fades linearly across 0<zs2<2000: zs2=1000 gives (80,100,133); values below 0 give the full
	// sky colour and values of 2000 and above give night.
	if ((zs2 > 0) && (zs2 < 2000)) {
	    day_R = 160 - (int)(0.16 * zs2 / 2);
	    day_G = 200 - (int)(0.20 * zs2 / 2);
	    day_B = 255 - (int)(0.244 * zs2 / 2);
	} else if (zs2 < 0) {
	    day_R = 160;
	    day_G = 200;
	    day_B = 255;
	} else {
	    day_R = 0;
	    day_G = 0;
	    day_B = 16;
	}

	// The flag is set by a separate, lower threshold than the colour fade.
	if (zs2 < 1000) {
	    daylight_chk_flag = true;
	} else {
	    daylight_chk_flag = false;
	}

	g.setColor(new Color(day_R, day_G, day_B));
	// Paints a 480×480 square centred on the coordinate origin.
	g.fillRect(-240, -240, 480, 480);
    }

    double kouseiji(double R, double t, double t2) {
	// t : 経度, t2 : 時差
	double x, Ho = 0;
	// x counts turns: day number from the date with the time difference removed, at the sidereal
	// rate, plus longitude. Longitude is read as degrees.minutes, so 139.45 becomes 139.75
	// degrees.
	x = 0.671262 + 1.00273791 * (R - 2400000.5 - (40000.0 + t2 / 24.0))
	    + ((((int)t) + (t - (int)(t)) * 100.0 / 60.0) / 360.0);
	// Keeps the fractional turn; (int) truncates toward zero, so negative x gives an angle between
	// -360 and 0.
	Ho = 360 * (x - (int)(x));

	return Deg2Rad(Ho);
    }


    // 惑星を図化
    public void showPlanet(Graphics g, int no, int px, int py, int mi_type,
			   String pname, boolean name_set, boolean stars) {
	// Star mode draws dots, except body 0 uses esun1/esun2; otherwise each body number 0–9 has its
	// own icon and others use com or ast by mi_type.
	if (stars) {
	    if (no == 0) {
		if (daylight_flag) {
		    g.drawImage(esun2, px - 16, py - 16, this);
		} else {
		    g.drawImage(esun1, px - 16, py - 16, this);
		}
	    } else if (star_color_flag) {
		// With colour on, body 2 gets the largest dot, bodies 1, 5 and 6 a medium one, and body 4
		// a small red one; body 3 draws nothing.
		if (no == 2) {
		    g.setColor(new Color(255, 255, 200));
		    g.fillOval(px - 3, py - 3, 5, 5);
		} else if ((no == 1) || (no == 5) || (no == 6)) {
		    g.setColor(new Color(255, 255, 255));
		    g.fillOval(px - 2, py - 2, 4, 4);
		} else if (no == 4) {
		    g.setColor(new Color(255, 128, 128));
		    g.fillOval(px - 1, py - 1, 3, 3);
		} else if (no != 3) {
		    g.setColor(new Color(128, 128, 128));
		    g.fillOval(px, py, 1, 1);
		}

	    } else {
		if (no == 1) {
		    g.setColor(new Color(100, 255, 200));
		} else if (no == 2) {
		    g.setColor(new Color(200, 200, 255));
		} else if (no == 3) {
		    g.setColor(new Color(0, 0, 0));
		} else if (no == 4) {
		    g.setColor(new Color(255, 50, 0));
		} else if (no == 5) {
		    g.setColor(new Color(255, 160, 0));
		} else if (no == 6) {
		    g.setColor(new Color(255, 255, 50));
		} else if (no == 7) {
		    g.setColor(new Color(0, 255, 50));
		} else if (no == 8) {
		    g.setColor(new Color(0, 50, 255));
		} else if (no == 9) {
		    g.setColor(new Color(200, 255, 200));
		} else if (mi_type == 1) {
		    g.setColor(new Color(100, 160, 255));
		} else {
		    g.setColor(new Color(200, 160, 0));
		}

		// Body 3 is also skipped in the plain colour scheme.
		if (no == 2) {
		    g.fillOval(px - 2, py - 2, 4, 4);
		} else if (no == 3) {
		} else {
		    g.fillOval(px - 1, py - 1, 3, 3);
		}
	    }
	} else {
	    if (no == 0) {
		g.drawImage(sun, px - 7, py - 7, this);
	    } else if (no == 1) {
		g.drawImage(mer, px - 7, py - 7, this);
	    } else if (no == 2) {
		g.drawImage(ven, px - 7, py - 7, this);
	    } else if (no == 3) {
		g.drawImage(ear, px - 7, py - 7, this);
	    } else if (no == 4) {
		g.drawImage(mar, px - 7, py - 7, this);
	    } else if (no == 5) {
		g.drawImage(jup, px - 7, py - 7, this);
	    } else if (no == 6) {
		g.drawImage(sat, px - 7, py - 7, this);
	    } else if (no == 7) {
		g.drawImage(ura, px - 7, py - 7, this);
	    } else if (no == 8) {
		g.drawImage(nep, px - 7, py - 7, this);
	    } else if (no == 9) {
		g.drawImage(plu, px - 7, py - 7, this);
	    } else if (mi_type == 1) {
		// The com icon is anchored at its left edge, 10 pixels up, unlike the centred icons.
		g.drawImage(com, px, py - 10, this);
	    } else {
		g.drawImage(ast, px - 5, py - 5, this);
	    }
	}

	if (name_set) {
	    g.setColor(Color.white);
	    g.setFont(new Font("Dialog", Font.PLAIN, 11 + font_size));
	    // Body 3 has no label in star mode. Bodies under 11 split names at parentheses: "X(Y)"
	    // shows X, or Y in English; names without parentheses show whole.
	    if ((no == 3) && stars) {
	    } else if (no < 11) {
		if (!english_flag) {
		    // 括弧の前までを名前として表示する
		    int k = 0;
		    if ((k = pname.indexOf("(")) >= 0) {
			pname.indexOf(")");
		    } else {
			k = pname.length();
		    }
		    g.drawString(pname.substring(0, k), px - 12, py - 12);
		} else {
		    // 括弧の中を名前として表示する
		    int j = 0, k = 0;
		    if ((j = pname.indexOf("(")) >= 0) {
			k = pname.indexOf(")");
		    } else {
			k = pname.length();
			// j=-1 makes substring start at 0, so the whole name is shown.
			j = -1;
		    }
		    g.drawString(pname.substring(j + 1, k), px - 12, py - 12);
		}
	    } else {
		// Bodies 11 and above always show the full name.
		g.drawString(pname, px - 12, py - 12);
	    }
	}
    }

}
