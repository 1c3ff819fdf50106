/*
 * Draws the solar system into an off-screen image, either seen from outside or as the sky over a
 * place on Earth, and paint copies that image to the canvas. setURL and setBuffer read a data file
 * through OpenData, and openFile1, openFile2 or openFile3 then fill parallel arrays of orbital
 * elements, stars, constellation lines or deep-sky objects. DrawPlanet computes body positions and
 * holds drawing state shared with this class, such as planet_pos and the language and perspective
 * flags. Each run call sleeps, advances JD by the step that speed selects and asks for a repaint.
 * Mouse drags change the camera fields, which the projection helpers read before writing their
 * result to sx and sy.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.net.URL;
import java.util.Date;
import java.util.StringTokenizer;

// メイン画面（宇宙からの視点・地球からの視点）
class SpaceCanvas extends Canvas implements Runnable {
	/**
	 * Shared helper: supplies the images and display flags (english_flag, view_flag,
	 * daylight_flag, font_size) and receives each body's screen position in planet_pos[i].
	 */
	DrawPlanet planet = new DrawPlanet();
	Thread thread = null;

	// 画像とダブルバッファ
	Image map, img_meteor, offimg;
	/**
	 * Drawing context of offimg; both are created on the first paint and reused for every later
	 * frame.
	 */
	Graphics offg;
	int width, height;
	/**
	 * Recomputed on every paint; projected coordinates are relative to this point because offg is
	 * translated by it, so drawPopup adds it back before comparing with the mouse.
	 */
	int ox, oy;				// 画面上の原点
	/**
	 * Written by calcSpacePos, calcSkyPos and calcStarPos; a caller must read them right after a
	 * true return, before the next projection call overwrites them.
	 */
	int sx, sy;				// calcStarPos の結果
	/**
	 * Starts off-screen, so no popup can match a body before the pointer has entered the canvas.
	 */
	int mouse_x = -100, mouse_y = -100;

	// 日付（観測地の地方時）とユリウス日
	Date date = new Date();
	/**
	 * Date.getYear counts from 1900 and getMonth from 0, hence the +1900 and +1; hh carries the
	 * minutes as a fraction of an hour.
	 */
	int yy = date.getYear() + 1900,
		mm = date.getMonth() + 1;
	double dd = date.getDate(),
		   hh = date.getHours() + date.getMinutes() / 60.0;
	/**
	 * Julian day of the observing place's local time, not UT; dateText subtracts timedif/24 when
	 * it shows the JD.
	 */
	double JD;
	/**
	 * One minute and one hour expressed in days, used as the small steps in run.
	 */
	double m2JD = 1.0 / 1440.0,
		   h2JD = 1.0 / 24.0;

	// 観測地（東京）: 経度・緯度は度.分
	double lon = 139.46, lat = 35.41, timedif = 9.0;

	// 視点: 表示中の視点と, もう一方の視点(rsv_)
	double angle = 0.0, angle2 = 0.0;
	/**
	 * zoom is pixels per AU in the space view, as the scale bar shows; the middle-button drag
	 * keeps it within 4..500.
	 */
	int zoom = 200, trans_x = 0, trans_y = 0;
	/**
	 * Camera of the view that is not shown; the Earth view starts tilted by -20 degrees with zoom
	 * 4.
	 */
	double rsv_angle = -Math.PI * 20.0 / 180.0, rsv_angle2 = Math.PI / 2.0;
	int rsv_zoom = 4, rsv_trans_x = 0, rsv_trans_y = 0;
	double tmp_angle, tmp_angle2;
	int tmp_zoom, tmp_trans_x, tmp_trans_y;

	// フラグ構成
	boolean earth_view_flag = false, all_view_flag = false;
	boolean planet_flag = true, orbit_flag = true, name_flag = true;
	boolean axis_flag = false, scale_flag = false, star_flag = false, e_scale_flag = false;
	boolean star_name_flag = false, star_line_flag = false, star_name2_flag = false, triangle_flag = false;
	boolean nebula_flag = false, nebula_name_flag = false, map_flag = false, comet_flag = false;
	boolean JST_flag = false, Julius_flag = false, ori_orbit_flag = false;
	/**
	 * Selects what drawPopup labels: 3 planets and comets, 1 stars, 2 deep-sky objects; 0 shows no
	 * popup.
	 */
	int popup_flag = 0;

	// 恒星の等級・アニメーション
	double star_level = 5.0;
	/**
	 * run_interval is the sleep, in milliseconds, at the start of each run call.
	 */
	int run_fps = 10, run_interval = 100;
	/**
	 * speed chooses the step in run (0 one minute up to 6 one year; any other value follows
	 * elapsed real time); reverse_flag is +1 or -1 and gives its sign.
	 */
	int speed = 3, reverse_flag = +1;

	// 天体: 0 太陽, 1-9 惑星(元期 JD 2451726.5), 11- 彗星・小惑星
	String[] planetName = new String[100000];
	/**
	 * Parallel arrays indexed by body number; peridis is set only for comets, and axis and m0 only
	 * for planets and asteroids.
	 */
	double[] axis = new double[100000], peridis = new double[100000], ecc = new double[100000];
	double[] node = new double[100000], incl = new double[100000], peri = new double[100000];
	double[] m0 = new double[100000];
	double[] epoch = new double[100000];	// 近日点通過時刻(彗星)・元期(小惑星)
	int[] platype = new int[100000];		// 1 彗星, 2 小惑星
	boolean[] showPlanet = new boolean[100000];
	/**
	 * planetNo bounds the loops over comets and asteroids; number is the next slot openFile1
	 * writes, and the shown code never copies one into the other.
	 */
	int planetNo = 11;
	private int number = 11;

	// オリジナル軌道
	double ori_axis, ori_peridis, ori_ecc, ori_node, ori_incl, ori_peri;

	// 恒星・星座・メシエ天体
	double[] star_ra = new double[10000], star_dec = new double[10000], star_mag = new double[10000];
	/**
	 * Each S record of openFile2 takes the next index here; "-" as a name marks an unnamed star
	 * that gets no label or popup.
	 */
	String[] star_name = new String[10000];
	int starNo = 0;
	/**
	 * line1 and line2 are star indices in the order the S records were read; line_type is 'L' or
	 * 'T'.
	 */
	int[] line1 = new int[10000], line2 = new int[10000];
	char[] line_type = new char[10000];
	int lineNo = 0;
	double[] cons_ra = new double[1000], cons_dec = new double[1000];
	String[] cons_name = new String[1000];
	int consNo = 0;
	double[] nebula_ra = new double[1000], nebula_dec = new double[1000], nebula_mag = new double[1000];
	String[] nebula_name = new String[1000];
	int nebulaNo = 0;
	/**
	 * Screen positions and visibility from the last drawStars call, reused for constellation lines
	 * and by drawPopup.
	 */
	int[] star_x = new int[10000], star_y = new int[10000], nebula_x = new int[1000], nebula_y = new int[1000];
	boolean[] star_vis = new boolean[10000], nebula_vis = new boolean[1000];

	// 惑星軌道の色
	int[][] orbit_color = {{0, 0, 0}, {100, 255, 200}, {200, 200, 255}, {100, 150, 255}, {255, 50, 0}, {255, 160, 0},
						   {255, 255, 50}, {0, 255, 50}, {0, 50, 255}, {200, 255, 200}};

	/**
	 * Replaced by setURL; holds the lines read (ori_line) and their count (numb), which the
	 * openFile methods read.
	 */
	private OpenData od = new OpenData();

	/**
	 * Fixes the canvas size, fills the Sun and planets, derives JD from the clock, and installs
	 * the mouse handlers; the off-screen buffer waits for the first paint.
	 */
	public SpaceCanvas(int width, int height) {
		this.width = width;
		this.height = height;
		setSize(width, height);

		// Names use the form Japanese(English), which localName splits.
		String[] name = {"太陽(Sun)", "水星(Mercury)", "金星(Venus)", "地球(Earth)", "火星(Mars)",
						 "木星(Jupiter)", "土星(Saturn)", "天王星(Uranus)", "海王星(Neptune)", "冥王星(Pluto)"};
		// a e i Ω ω M (元期 JD 2451726.5)
		double[][] el = {{0.387099, 0.205636, 7.0050, 48.3301, 29.1285, 197.5512},
						 {0.723336, 0.006777, 3.3947, 76.6785, 54.9240, 341.1633},
						 {1.000003, 0.016711, 0.0, 0.0, 102.9393, 176.4133},
						 {1.523710, 0.093394, 1.8497, 49.5581, 286.5005, 114.5000},
						 {5.202886, 0.048386, 1.3044, 100.4749, 274.2546, 34.7472},
						 {9.536670, 0.053859, 2.4860, 113.6610, 338.9358, 323.4323},
						 {19.189155, 0.047257, 0.7726, 74.0171, 96.9392, 144.4110},
						 {30.069924, 0.008591, 1.7700, 131.7842, 273.1790, 261.0024},
						 {39.482115, 0.248828, 17.1400, 110.3039, 113.7648, 15.5819}};
		// The Sun in slot 0 keeps all elements at zero; slot 10 is never drawn and never chosen by
		// drawPopup.
		for(int i = 0; i < 10; i++) planetName[i] = name[i];
		for(int i = 1; i < 10; i++) {
			axis[i] = el[i-1][0];
			ecc[i] = el[i-1][1];
			incl[i] = el[i-1][2];
			node[i] = el[i-1][3];
			peri[i] = el[i-1][4];
			m0[i] = el[i-1][5];
		}
		// Slot 11, the first comet or asteroid slot, is marked to be shown.
		showPlanet[11] = true;

		// The time becomes a fraction of the day: 12:30 on day 5 gives dd + hh/24 = 5.5208.
		JD = toJD(yy, mm, dd + hh / 24.0);

		// マウス: 左ドラッグ 回転, 中ドラッグ ズーム, 右ドラッグ 移動 (宇宙からの視点のみ)
		addMouseListener(new MouseAdapter() {
			// Records the press point so that the first drag step is measured from it.
			public void mousePressed(MouseEvent e) {
				mouse_x = e.getX();
				mouse_y = e.getY();
			}
		});
		addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseDragged(MouseEvent e) {
				// dx and dy are taken from the previous event and the stored point is moved on, so
				// each event applies only its increment.
				int dx = e.getX() - mouse_x, dy = e.getY() - mouse_y;
				mouse_x = e.getX();
				mouse_y = e.getY();
				// In the Earth view the pointer is still tracked, but the camera stays as it is.
				if(earth_view_flag) return;
				if((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
					trans_x = trans_x + dx;
					trans_y = trans_y + dy;
				} else if((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
					// Dragging up lowers dy and zooms in: zoom 200 with dy -10 becomes 210.
					zoom = Math.max(4, Math.min(500, zoom - dy));
				} else {
					// 0.01 radian per pixel; adding 2π before % keeps the result in [0, 2π),
					// because Java's % keeps the sign of its left side. Example: angle2 0.005 and
					// dx -1 give 6.2782.
					angle2 = (angle2 + dx * 0.01 + 2.0 * Math.PI) % (2.0 * Math.PI);
					angle = (angle + dy * 0.01 + 2.0 * Math.PI) % (2.0 * Math.PI);
				}
				repaint();
			}

			// Plain pointer moves repaint only while a popup is on, because only the popup follows
			// the pointer.
			public void mouseMoved(MouseEvent e) {
				mouse_x = e.getX();
				mouse_y = e.getY();
				if(popup_flag != 0) repaint();
			}
		});
	}

	// 年月日からユリウス日へ (1..12以外の月は前後の年へ繰り込む)
	double toJD(int y, int m, double d) {
		// Months outside 1..12 carry into the year: m 13 becomes January of y+1, and m 0 becomes
		// December of y-1; run's month step relies on this.
		y = y + (int)Math.floor((m - 1) / 12.0);
		m = m - 12 * (int)Math.floor((m - 1) / 12.0);
		// January and February count as months 13 and 14 of the previous year, so the leap day
		// falls at the end of the counted year.
		if(m <= 2) {
			y = y - 1;
			m = m + 12;
		}
		// Example 2000-01-01.5: y 1999 and m 13 give 2452653 + 428 + 1.5 - 1524.5 = 2451558, and
		// the correction +2 - 19 + 4 then gives 2451545.
		double jd = Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * (m + 1)) + d - 1524.5;
		// グレゴリオ暦(1582年10月15日以降)の補正
		if(jd >= 2299160.5) jd = jd + 2 - y / 100 + y / 400;
		// The day is not range-checked, so day 31 of month 2 lands in early March.
		return jd;
	}

	// ユリウス日から年月日時へ (分単位に丸める)
	double[] toDate(double jd) {
		// Rounds to a whole minute, then adds 0.5 so that the whole part counts days from midnight
		// rather than noon.
		double j = Math.rint(jd * 1440.0) / 1440.0 + 0.5;
		int z = (int)j, a = z;
		// From this day on the Gregorian leap-year rule is undone; ix counts the centuries
		// skipped.
		if(z >= 2299161) {
			int ix = (int)((z - 1867216.25) / 36524.25);
			a = z + 1 + ix - ix / 4;
		}
		// Example JD 2451545.0: z 2451545, a 2451558, b 2453082, c 6715, d 2452653 and e 14 give
		// month 1, year 2000, day 1.
		int b = a + 1524, c = (int)((b - 122.1) / 365.25), d = (int)(365.25 * c), e = (int)((b - d) / 30.6001);
		int month = (e < 14) ? e - 1 : e - 13;
		int year = (month > 2) ? c - 4716 : c - 4715;
		// Hours with the minutes as a fraction; since j is already rounded to a minute, h stays
		// below 24. Example: 0.5 day gives 12.0.
		double h = Math.rint((j - z) * 1440.0) / 60.0;
		return new double[]{year, month, b - d - (int)(30.6001 * e), h};
	}

	// yy, mm, dd, hh を JD に合わせる (dd は時刻を端数に持つ)
	void setDate() {
		// dd keeps the time as a fraction, so the month and year steps in run keep the time of
		// day.
		double[] t = toDate(JD);
		yy = (int)t[0];
		mm = (int)t[1];
		dd = t[2] + t[3] / 24.0;
		hh = t[3];
	}

	double Deg2Rad(double x) {
		return planet.Deg2Rad(x);
	}

	double Rad2Deg(double x) {
		return planet.Rad2Deg(x);
	}

	// 1コマ: 待って, JDを進めて再描画する
	public void run() {
		// start is read before the sleep, so the default case advances JD by the real time that
		// has passed, sleep included: 100 ms gives 100/86400000 of a day.
		long start = System.currentTimeMillis();
		try {
			Thread.sleep(run_interval);
		} catch(InterruptedException e) {}
		// Refreshes yy, mm and dd from JD, which cases 5 and 6 rebuild with toJD.
		setDate();
		switch(speed) {
			case 0: JD = JD + reverse_flag * m2JD; break;
			case 1: JD = JD + reverse_flag * 10.0 * m2JD; break;
			case 2: JD = JD + reverse_flag * h2JD; break;
			case 3: JD = JD + reverse_flag * 1.0; break;
			case 4: JD = JD + reverse_flag * 10.0; break;
			case 5: JD = toJD(yy, mm + reverse_flag, dd); break;
			case 6: JD = toJD(yy + reverse_flag, mm, dd); break;
			default: JD = JD + reverse_flag * (System.currentTimeMillis() - start) / 86400000.0; break;
		}
		repaint();
	}

	/**
	 * Canvas.update would clear the canvas before painting; the whole frame is drawn off-screen
	 * and copied in one step, so painting directly avoids flicker.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		// offimg being null marks the first frame: every image is awaited once before the buffer
		// is made.
		if(offimg == null) {
			// 最初のコマの前に, init が渡した画像の読み込みを待つ
			MediaTracker mt = new MediaTracker(this);
			Image[] im = {map, img_meteor, planet.sun, planet.mer, planet.ven, planet.ear, planet.mar, planet.jup, planet.sat,
						  planet.ura, planet.nep, planet.plu, planet.com, planet.ast, planet.moo, planet.esun1, planet.esun2};
			for(int i = 0; i < im.length; i++) mt.addImage(im[i], 0);
			try {
				mt.waitForAll();
			} catch(InterruptedException e) {}
			offimg = createImage(width, height);
			offg = offimg.getGraphics();
		}
		setDate();
		offg.setColor(Color.black);
		offg.fillRect(0, 0, width, height);
		// The pan offset moves the origin only in the space view; the Earth view always centres on
		// the canvas.
		ox = width / 2 + (earth_view_flag ? 0 : trans_x);
		oy = height / 2 + (earth_view_flag ? 0 : trans_y);
		// Projection results are centred on zero; the translation is undone before the corner
		// overlays, which use absolute pixels.
		offg.translate(ox, oy);
		if(earth_view_flag)
			drawEarth();
		else
			drawSpace();
		offg.translate(-ox, -oy);

		offg.setFont(new Font("Dialog", Font.PLAIN, 11 + planet.font_size));
		if(earth_view_flag && map_flag) {
			// 観測地の地図と位置
			offg.drawImage(map, 5, height - 85, 160, 80, this);
			offg.setColor(Color.red);
			// The map is a 160x80 equirectangular image: longitude -180..180 maps to x 0..160 and
			// latitude 90..-90 maps to y 0..80. Tokyo, 139.46 (139.7667 degrees), gives x = 5 +
			// 142 = 147.
			int x = 5 + (int)((degree(lon) + 180.0) / 360.0 * 160.0), y = height - 85 + (int)((90.0 - degree(lat)) / 180.0 * 80.0);
			offg.drawLine(x - 3, y, x + 3, y);
			offg.drawLine(x, y - 3, x, y + 3);
		}
		if(earth_view_flag) {
			java.text.DecimalFormat f = new java.text.DecimalFormat("0.00");
			offg.setColor(Color.white);
			if(planet.english_flag)
				offg.drawString(f.format(Math.abs(lon)) + (lon < 0 ? "W " : "E ") + f.format(Math.abs(lat)) + (lat < 0 ? "S" : "N"), 5, 30 + 2 * planet.font_size);
			else
				offg.drawString((lon < 0 ? "西経" : "東経") + f.format(Math.abs(lon)) + (lat < 0 ? " 南緯" : " 北緯") + f.format(Math.abs(lat)), 5, 30 + 2 * planet.font_size);
		}
		if(!earth_view_flag && scale_flag) {
			offg.setColor(Color.white);
			// The bar is zoom pixels long, that is one AU at the current scale.
			offg.drawLine(10, height - 15, 10 + zoom, height - 15);
			offg.drawLine(10, height - 19, 10, height - 11);
			offg.drawLine(10 + zoom, height - 19, 10 + zoom, height - 11);
			offg.drawString("1 AU", 14, height - 20);
		}
		offg.setColor(Color.white);
		offg.drawString(dateText(), 5, 15 + planet.font_size);
		// Drawn last so that the label lies above everything else.
		drawPopup();
		g.drawImage(offimg, 0, 0, this);
	}

	// 宇宙からの視点
	void drawSpace() {
		// Stars go first so that orbits and bodies are drawn over them.
		drawStars();
		if(axis_flag) {
			String[] xyz = {"X", "Y", "Z"};
			offg.setColor(Color.gray);
			for(int i = 0; i < 3; i++) {
				double[] e = new double[3];
				e[i] = 200.0;
				// Each axis runs from -200 to +200 and is drawn only when both ends project in
				// front of the eye.
				if(calcSpacePos(-e[0], -e[1], -e[2])) {
					int x0 = sx, y0 = sy;
					if(calcSpacePos(e[0], e[1], e[2])) {
						offg.drawLine(x0, y0, sx, sy);
						offg.drawString(xyz[i], sx + 3, sy - 3);
					}
				}
			}
		}
		if(orbit_flag) {
			for(int i = 1; i < 10; i++)
				planet.DrawOrbit(offg, JD, axis[i], peridis[i], ecc[i], node[i], incl[i], peri[i], angle, angle2, zoom,
								 orbit_color[i][0], orbit_color[i][1], orbit_color[i][2]);
		}
		if(ori_orbit_flag)
			planet.DrawOrbit(offg, JD, ori_axis, ori_peridis, ori_ecc, ori_node, ori_incl, ori_peri, angle, angle2, zoom, 255, 255, 255);
		if(comet_flag) {
			for(int i = 11; i < planetNo; i++) {
				if(!showPlanet[i]) continue;
				// A comet's orbit, its position and its marker are handled together for each slot
				// that is shown.
				planet.DrawOrbit(offg, JD, axis[i], peridis[i], ecc[i], node[i], incl[i], peri[i], angle, angle2, zoom, 100, 100, 160);
				calcPlanetPos(i);
				planet.showPlanet(offg, i, planet.planet_pos[i][0], planet.planet_pos[i][1], platype[i], planetName[i], name_flag, false);
			}
		}
		// Planets come last, on top of the comet orbits.
		if(planet_flag) {
			for(int i = 0; i < 10; i++) {
				calcPlanetPos(i);
				planet.showPlanet(offg, i, planet.planet_pos[i][0], planet.planet_pos[i][1], 0, planetName[i], name_flag, false);
			}
		}
	}

	// 地球からの視点 (地球の位置を先に求める: 観測者の位置になる)
	void drawEarth() {
		calcPlanetPos(3);
		// Either DrawPlanet paints the sky by time of day, or the sky is filled dark blue.
		if(planet.daylight_flag) {
			planet.daylightTransaction(offg, JD, lon, lat, timedif, all_view_flag);
		} else {
			offg.setColor(new Color(0, 0, 16));
			offg.fillRect(-width / 2, -height / 2, width, height);
		}
		// 昼間は恒星・メシエ天体を描かない
		if(planet.daylight_flag && planet.daylight_chk_flag) {
			// Visibility is cleared so that drawPopup cannot pick star or object positions left
			// over from an earlier frame.
			for(int i = 0; i < starNo; i++) star_vis[i] = false;
			for(int i = 0; i < nebulaNo; i++) nebula_vis[i] = false;
		} else {
			drawStars();
		}
		if(e_scale_flag) {
			// 高度線(地平線を含む)と方位線, 方位名
			String[] dir = planet.english_flag ? new String[]{"N", "E", "S", "W"} : new String[]{"北", "東", "南", "西"};
			offg.setColor(new Color(0, 160, 80));
			// Altitude circles at 0, 30 and 60 degrees, built from 5-degree chords; the loop at
			// 352 adds azimuth lines every 45 degrees up to 90 degrees altitude.
			for(int alt = 0; alt < 90; alt += 30)
				for(int az = 0; az < 360; az += 5)
					drawSkyLine(alt, az, alt, az + 5);
			for(int az = 0; az < 360; az += 45)
				for(int alt = 0; alt < 90; alt += 5)
					drawSkyLine(alt, az, alt + 5, az);
			// Labels sit on the horizon at azimuths 0, 90, 180 and 270, the same order as dir.
			for(int i = 0; i < 4; i++)
				if(calcSkyPos(horizonX(0, i * 90), horizonY(0, i * 90), 0)) offg.drawString(dir[i], sx + 2, sy - 2);
		}
		if(comet_flag) {
			for(int i = 11; i < planetNo; i++) {
				if(!showPlanet[i]) continue;
				calcPlanetPos(i);
				planet.showPlanet(offg, i, planet.planet_pos[i][0], planet.planet_pos[i][1], platype[i], planetName[i], name_flag, true);
			}
		}
		if(planet_flag) {
			for(int i = 0; i < 10; i++) {
				// The Earth is skipped because the observer stands on it.
				if(i == 3) continue;
				calcPlanetPos(i);
				planet.showPlanet(offg, i, planet.planet_pos[i][0], planet.planet_pos[i][1], 0, planetName[i], name_flag, true);
			}
			// The Moon is drawn only with the planets; moonAge supplies its phase.
			planet.calcMoonPos(offg, JD, moonAge(), lon, lat, timedif, angle, angle2, zoom, all_view_flag, name_flag, Math.PI / 6.0, 1.0);
		}
	}

	// 高度 alt, 方位 az (北から東回り, 度) の地平座標: 南, 東, 下向き (半径 10000)
	double horizonX(double alt, double az) {
		// Azimuth 0 (north) gives x = -10000, and azimuth 90 gives y = +10000 from horizonY.
		return -10000.0 * Math.cos(Deg2Rad(alt)) * Math.cos(Deg2Rad(az));
	}

	double horizonY(double alt, double az) {
		return 10000.0 * Math.cos(Deg2Rad(alt)) * Math.sin(Deg2Rad(az));
	}

	void drawSkyLine(double alt1, double az1, double alt2, double az2) {
		// The third coordinate is -10000 sin(alt), so altitude 90 lies at z = -10000, straight up.
		if(!calcSkyPos(horizonX(alt1, az1), horizonY(alt1, az1), -10000.0 * Math.sin(Deg2Rad(alt1)))) return;
		int x = sx, y = sy;
		// Both ends must project, and segments whose ends land 300 or more pixels apart (x and y
		// distances summed) are skipped.
		if(calcSkyPos(horizonX(alt2, az2), horizonY(alt2, az2), -10000.0 * Math.sin(Deg2Rad(alt2))) && Math.abs(sx - x) + Math.abs(sy - y) < 300)
			offg.drawLine(x, y, sx, sy);
	}

	// 地平座標を画面へ (CalcPlanetPos と同じ回転と投影); 後ろは false
	boolean calcSkyPos(double xm, double ym, double zm) {
		// The same turn about the vertical by angle2, then the tilt by angle, as the other
		// projection; z ends up as the depth along the line of sight.
		double x = xm * Math.cos(angle2) - ym * Math.sin(angle2);
		double Ty = xm * Math.sin(angle2) + ym * Math.cos(angle2);
		double y = zm * Math.cos(angle) - Ty * Math.sin(angle);
		double z = zm * Math.sin(angle) + Ty * Math.cos(angle);
		if(all_view_flag) {
			// 魚眼投影
			double k = (90.0 - 180.0 * Math.asin(z / 10000.0) / Math.PI) / 90.0, r = Math.sqrt(x * x + y * y) / 200.0;
			x = x * k / r;
			y = y * k / r;
		} else {
			if(z <= 0) return false;
			// Perspective with an eye distance of 250/tan 30°, about 433; a point at depth z =
			// 10000 is scaled by about 0.0415 before zoom/4 is applied.
			double k = (250 / Math.tan(Math.PI / 6.0)) / ((250 / Math.tan(Math.PI / 6.0)) + z);
			x = k * x * zoom / 4.0;
			y = k * y * zoom / 4.0;
		}
		// The int cast truncates toward zero.
		sx = (int)x;
		sy = (int)y;
		return true;
	}

	// 月齢: 直前の新月からの日数
	double moonAge() {
		// JD is local time, so timedif/24 turns it into UT before the remainder by the synodic
		// month, measured from the fixed JD in the code.
		double age = (JD - timedif / 24.0 - 2451550.1) % 29.530589;
		// Java's % keeps the sign, so a moment before that JD gets one period added.
		return (age < 0) ? age + 29.530589 : age;
	}

	// 度.分 を度へ
	double degree(double x) {
		// 35.41 gives 35 + 0.41·100/60 = 35.6833; a negative value keeps its sign in both parts,
		// so -73.54 gives -73.9.
		return (int)x + (x - (int)x) * 100.0 / 60.0;
	}

	// 天体 i の位置を planet.planet_pos[i] に求める (彗星は近日点通過時刻から, ほかは平均近点角から)
	void calcPlanetPos(int i) {
		// Only comets (platype 1) are timed from perihelion passage; planets use m0 at the fixed
		// epoch 2451726.5, and asteroids use their own epoch.
		if(i >= 11 && platype[i] == 1)
			planet.CalcPlanetPos2(offg, i, JD, axis[i], peridis[i], ecc[i], node[i], incl[i], peri[i], epoch[i],
								  angle, angle2, zoom, lon, lat, timedif, earth_view_flag, all_view_flag, false);
		else
			planet.CalcPlanetPos(offg, i, JD, axis[i], peridis[i], ecc[i], node[i], incl[i], peri[i], m0[i], (i < 11) ? 2451726.5 : epoch[i],
								 angle, angle2, zoom, lon, lat, timedif, earth_view_flag, all_view_flag, false);
	}

	// 黄道座標の点を回転し, 奥行き表示では透視する (DrawPlanet と同じ); 視点の後ろは false
	boolean calcSpacePos(double X, double Y, double Z) {
		// Shares its rotation with DrawPlanet so that stars and axes line up with the bodies; z is
		// the depth toward the viewer.
		double x = X * Math.cos(angle2) + Y * Math.sin(angle2);
		double Ty = X * Math.sin(angle2) - Y * Math.cos(angle2);
		double y = Ty * Math.cos(angle) + Z * Math.sin(angle);
		double z = Ty * Math.sin(angle) - Z * Math.cos(angle);
		if(planet.view_flag) {
			// Only in the depth view: points at or beyond -depth are behind the eye and are
			// rejected; at z = 0 the scale is 1.
			if(z <= -planet.depth) return false;
			x = x * planet.depth / (planet.depth + z);
			y = y * planet.depth / (planet.depth + z);
		}
		sx = (int)x;
		sy = (int)y;
		return true;
	}

	// 赤経(時)・赤緯(度)の方向を画面の sx, sy へ; 見えなければ false
	boolean calcStarPos(double ra, double dec) {
		// Right ascension is in hours, so 15 degrees per hour; x, y and z form a unit vector.
		double a = Deg2Rad(ra * 15.0), d = Deg2Rad(dec);
		double x = Math.cos(d) * Math.cos(a), y = Math.cos(d) * Math.sin(a), z = Math.sin(d);
		if(earth_view_flag) {
			// 地平座標へ (calcMoonPos と同じ: 恒星時は kouseiji)
			double theta = (90.0 - lat) / 180.0 * Math.PI, psai = planet.kouseiji(JD, lon, timedif);
			return calcSkyPos(10000.0 * (x * Math.cos(psai) * Math.cos(theta) + y * Math.sin(psai) * Math.cos(theta) - z * Math.sin(theta)),
							  10000.0 * (-x * Math.sin(psai) + y * Math.cos(psai)),
							  -10000.0 * (x * Math.cos(psai) * Math.sin(theta) + y * Math.sin(psai) * Math.sin(theta) + z * Math.cos(theta)));
		}
		// 赤道座標から黄道座標へ, 遠方の点として
		return calcSpacePos(1000.0 * x, 1000.0 * (y * Math.cos(planet.KK) + z * Math.sin(planet.KK)),
							1000.0 * (z * Math.cos(planet.KK) - y * Math.sin(planet.KK)));
	}

	// 恒星・星座線・星座名・メシエ天体
	void drawStars() {
		// 宇宙からの視点では星座線・星座名は奥行き表示のときだけ
		boolean lines = star_line_flag && (earth_view_flag || planet.view_flag);
		boolean names = star_name_flag && (earth_view_flag || planet.view_flag);
		// All stars are projected first, because lines refer to both ends by index.
		for(int i = 0; i < starNo; i++) {
			star_vis[i] = calcStarPos(star_ra[i], star_dec[i]);
			star_x[i] = sx;
			star_y[i] = sy;
		}
		for(int i = 0; i < lineNo; i++) {
			// 'L' lines follow the constellation-line setting; 'T' lines depend only on
			// triangle_flag.
			if(((line_type[i] == 'L' && lines) || (line_type[i] == 'T' && triangle_flag)) && star_vis[line1[i]] && star_vis[line2[i]]) {
				offg.setColor(line_type[i] == 'L' ? new Color(0, 90, 180) : new Color(180, 120, 0));
				offg.drawLine(star_x[line1[i]], star_y[line1[i]], star_x[line2[i]], star_y[line2[i]]);
			}
		}
		offg.setFont(new Font("Dialog", Font.PLAIN, 11 + planet.font_size));
		// names sits in the loop test, so the loop ends at once when labels are off.
		for(int i = 0; i < consNo && names; i++) {
			if(calcStarPos(cons_ra[i], cons_dec[i])) {
				offg.setColor(new Color(100, 160, 255));
				offg.drawString(localName(cons_name[i]), sx, sy);
			}
		}
		for(int i = 0; i < starNo && star_flag; i++) {
			if(!star_vis[i] || star_mag[i] > star_level) continue;
			// Brighter stars are larger: magnitude 0.5 gives 3 pixels, 1.5 gives 2, and 4.0 gives
			// 1.
			int r = (star_mag[i] < 1.0) ? 3 : (star_mag[i] < 2.5) ? 2 : 1;
			offg.setColor(Color.white);
			offg.fillRect(star_x[i] - r / 2, star_y[i] - r / 2, r, r);
			if(star_name2_flag && !star_name[i].equals("-"))
				offg.drawString(localName(star_name[i]), star_x[i] + 3, star_y[i] - 3);
		}
		for(int i = 0; i < nebulaNo; i++) {
			// Visibility is false whenever nebula_flag is off, which also keeps drawPopup from
			// choosing these objects.
			nebula_vis[i] = nebula_flag && calcStarPos(nebula_ra[i], nebula_dec[i]);
			nebula_x[i] = sx;
			nebula_y[i] = sy;
			if(!nebula_vis[i]) continue;
			offg.setColor(new Color(255, 120, 255));
			offg.drawOval(sx - 2, sy - 2, 4, 4);
			if(nebula_name_flag) offg.drawString(nebula_name[i], sx + 4, sy - 2);
		}
	}

	// 名前の括弧の前(日本語)か括弧の中(英語)
	String localName(String s) {
		// "木星(Jupiter)" gives "Jupiter" in English and "木星" otherwise; a name without '(' is
		// returned whole, and one with '(' also needs a ')'.
		int j = s.indexOf("(");
		if(j < 0) return s;
		return planet.english_flag ? s.substring(j + 1, s.indexOf(")")) : s.substring(0, j);
	}

	// 日時: ユリウス日(GMT), 日本時間, または地方時
	String dateText() {
		if(Julius_flag)
			return (planet.english_flag ? "JD " : "ユリウス日 ") + new java.text.DecimalFormat("0.0000").format(JD - timedif / 24.0);
		// The JST display shifts by 9 - timedif hours: New York, -5, moves 14 hours ahead.
		double[] t = toDate(JST_flag ? JD + (9.0 - timedif) / 24.0 : JD);
		java.text.DecimalFormat f = new java.text.DecimalFormat("00");
		// toDate has already rounded to a minute, so m stays within 0..59.
		int h = (int)t[3], m = (int)Math.rint((t[3] - h) * 60.0);
		if(planet.english_flag)
			return (int)t[0] + "/" + f.format(t[1]) + "/" + f.format(t[2]) + " " + f.format(h) + ":" + f.format(m) + (JST_flag ? " JST" : "");
		return (int)t[0] + "年" + f.format(t[1]) + "月" + f.format(t[2]) + "日 " + f.format(h) + "時" + f.format(m) + "分" + (JST_flag ? " (日本時間)" : "");
	}

	// ポップアップ: 3 惑星・彗星, 1 恒星, 2 メシエ天体
	void drawPopup() {
		String name = null;
		// Squared distance 37 makes only points within 6 pixels (d ≤ 36) eligible; the nearest of
		// them wins.
		int best = 6 * 6 + 1;
		// popup_flag is in each loop test, so only the loop for the chosen kind runs.
		for(int i = 0; popup_flag == 3 && i < planetNo; i++) {
			// Uses the same visibility rules as the drawing code: no Earth in the Earth view, and
			// only comet slots that are shown.
			boolean shown = (i < 10) ? planet_flag && !(earth_view_flag && i == 3) : (i >= 11 && comet_flag && showPlanet[i]);
			int d = dist(planet.planet_pos[i][0] + ox, planet.planet_pos[i][1] + oy);
			if(shown && d < best) {
				best = d;
				name = localName(planetName[i]);
			}
		}
		for(int i = 0; popup_flag == 1 && i < starNo; i++) {
			int d = dist(star_x[i] + ox, star_y[i] + oy);
			// Stars must pass the same filters as when drawn, and unnamed ones are skipped.
			if(star_flag && star_vis[i] && star_mag[i] <= star_level && !star_name[i].equals("-") && d < best) {
				best = d;
				name = localName(star_name[i]);
			}
		}
		for(int i = 0; popup_flag == 2 && i < nebulaNo; i++) {
			int d = dist(nebula_x[i] + ox, nebula_y[i] + oy);
			if(nebula_vis[i] && d < best) {
				best = d;
				name = nebula_name[i];
			}
		}
		if(name == null) return;
		// The box sits 8 pixels below and right of the pointer, with 3 pixels of padding around
		// the text.
		int w = offg.getFontMetrics().stringWidth(name) + 6, h = offg.getFontMetrics().getHeight() + 2;
		offg.setColor(new Color(255, 255, 200));
		offg.fillRect(mouse_x + 8, mouse_y + 8, w, h);
		offg.setColor(Color.black);
		offg.drawRect(mouse_x + 8, mouse_y + 8, w, h);
		offg.drawString(name, mouse_x + 11, mouse_y + 8 + h - 4);
	}

	private int dist(int x, int y) {
		// Squared distance, compared with the squared threshold in drawPopup.
		return (x - mouse_x) * (x - mouse_x) + (y - mouse_y) * (y - mouse_y);
	}

	// データファイルの登録
	public boolean setURL(URL base, String arg) {
		// Call before setBuffer, which reads through the OpenData made here; then call one
		// openFile method.
		od = new OpenData(base, arg);
		return od.connectable();
	}

	public boolean setBuffer() {
		// True when the data could be read.
		return od.getString(" ") != null;
	}

	// 3行目以降の行: 末尾の " E_O_L " を除く
	private String dataLine(int j) {
		return od.ori_line[j].substring(0, od.ori_line[j].length() - 7);
	}

	// 彗星(drive==1)・小惑星の軌道要素 (Databaseと同じ桁位置)
	public boolean openFile1(int drive) {
		// Each line takes the next free slot; a NumberFormatException stops the loop and leaves
		// the slots already filled.
		for(int j = 2; j < od.numb; j++) {
			String s = dataLine(j);
			if(drive == 1) {
				planetName[number] = s.substring(0, 38).trim();
				// Comets give the perihelion distance rather than a semi-major axis; the
				// perihelion time is built from a 4-digit year, a 2-digit month and a day with
				// fraction.
				peridis[number] = Double.valueOf(s.substring(44, 54)).doubleValue();
				ecc[number] = Double.valueOf(s.substring(55, 65)).doubleValue();
				incl[number] = Double.valueOf(s.substring(66, 75)).doubleValue();
				peri[number] = Double.valueOf(s.substring(76, 85)).doubleValue();
				node[number] = Double.valueOf(s.substring(86, 95)).doubleValue();
				epoch[number] = toJD(Integer.valueOf(s.substring(96, 100)).intValue(), Integer.valueOf(s.substring(100, 102)).intValue(),
									 Double.valueOf(s.substring(102, 110)).doubleValue());
			} else {
				planetName[number] = s.substring(0, 36).trim();
				axis[number] = Double.valueOf(s.substring(57, 69)).doubleValue();
				ecc[number] = Double.valueOf(s.substring(71, 81)).doubleValue();
				incl[number] = Double.valueOf(s.substring(83, 92)).doubleValue();
				node[number] = Double.valueOf(s.substring(94, 103)).doubleValue();
				peri[number] = Double.valueOf(s.substring(105, 114)).doubleValue();
				m0[number] = Double.valueOf(s.substring(116, 127)).doubleValue();
				// The asteroid epoch is a packed yyyymmdd at columns 36..44.
				epoch[number] = toJD(Integer.valueOf(s.substring(36, 40)).intValue(), Integer.valueOf(s.substring(40, 42)).intValue(),
									 Integer.valueOf(s.substring(42, 44)).intValue());
			}
			// drive becomes the type that calcPlanetPos checks: 1 comet, anything else the
			// mean-anomaly path.
			platype[number] = drive;
			number++;
		}
		return true;
	}

	// 恒星 S ra dec mag name, 星座線 L n1 n2, その他の線 T n1 n2, 星座名 C ra dec name
	public boolean openFile2() {
		for(int j = 2; j < od.numb; j++) {
			// Fields are split on single spaces; records with an unknown type letter are ignored.
			StringTokenizer st = new StringTokenizer(dataLine(j), " ");
			String type = st.nextToken();
			if(type.equals("L") || type.equals("T")) {
				line_type[lineNo] = type.charAt(0);
				line1[lineNo] = Integer.parseInt(st.nextToken());
				line2[lineNo++] = Integer.parseInt(st.nextToken());
			} else if(type.equals("S")) {
				star_ra[starNo] = Double.valueOf(st.nextToken()).doubleValue();
				star_dec[starNo] = Double.valueOf(st.nextToken()).doubleValue();
				star_mag[starNo] = Double.valueOf(st.nextToken()).doubleValue();
				// nextToken("") returns the rest of the line, so star names may contain spaces.
				star_name[starNo++] = st.nextToken("").trim();
			} else if(type.equals("C")) {
				cons_ra[consNo] = Double.valueOf(st.nextToken()).doubleValue();
				cons_dec[consNo] = Double.valueOf(st.nextToken()).doubleValue();
				cons_name[consNo++] = st.nextToken("").trim();
			}
		}
		return true;
	}

	// メシエ天体 name ra dec mag
	public boolean openFile3() {
		for(int j = 2; j < od.numb; j++) {
			StringTokenizer st = new StringTokenizer(dataLine(j), " ");
			// Here the name is one token, so it cannot contain a space.
			nebula_name[nebulaNo] = st.nextToken();
			nebula_ra[nebulaNo] = Double.valueOf(st.nextToken()).doubleValue();
			nebula_dec[nebulaNo] = Double.valueOf(st.nextToken()).doubleValue();
			nebula_mag[nebulaNo++] = Double.valueOf(st.nextToken()).doubleValue();
		}
		return true;
	}
}
