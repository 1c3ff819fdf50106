/*
 * Runs an AWT applet that draws an orbit and sky view on a SpaceCanvas and offers a Database panel
 * as a second card in the same slot. init loads images, reads applet parameters straight into
 * canvas fields, loads the four data files and computes the starting Julian date, then makeGUI
 * builds three tabbed panels whose listeners mostly flip a canvas field and call repaint. The
 * canvas keeps two camera states, the live fields and an rsv_ set, and these are swapped whenever
 * the view moves between space and Earth. start creates one animation thread that loops over
 * cnv.run and leaves it suspended until a play button resumes it. toGMT turns a Julian date into a
 * date string.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;

public class Orbit2D extends Applet implements Runnable {
	/**
	 * Holds nearly all display state; listeners write its public fields directly and then call
	 * repaint, so the canvas picks up each change on its next paint.
	 */
	SpaceCanvas cnv;
	/**
	 * Shares the east card slot with cnv; its own comet and asteroid files load only the first
	 * time the database radio is selected.
	 */
	Database db;

	/**
	 * Set once by start() and also stored in cnv.thread, so the pause and play buttons act on it;
	 * it is null before start and after stop.
	 */
	Thread thread = null;

	Graphics g;

	TabPanel tab = new TabPanel();
	Panel pa_disp = new Panel();
	Panel pa_ctrl = new Panel();
	Panel pa_main = new Panel();
	Panel pa_info = new Panel();

	Panel pa_date = new Panel();
	Panel pa_star = new Panel();
	Panel pa_ctrl_1 = new Panel();
	Panel pa_ctrl_2 = new Panel();
	Panel pa_ctrl_3 = new Panel();
	Panel pa_ctrl_4 = new Panel();
	Panel pa_ctrl_5 = new Panel();
	Panel pa_ctrl_6 = new Panel();
	Panel pa_ctrl_7 = new Panel();
	Panel pa_ctrl_8 = new Panel();
	Panel pa_ctrl_9 = new Panel();
	Panel pa_ctrl_10 = new Panel();
	/**
	 * Index 0 holds the longitude and latitude fields with their E/W and N/S choices, index 1 the
	 * time-zone choice and its set button; both rows join pa_disp only in Earth view.
	 */
	Panel[] pa_position = new Panel[3];

	Label la0 = new Label("");
	Label la1 = new Label("");
	Label la2 = new Label(" - 彗星・小惑星の選択 -");
	Label la3 = new Label(" - 表示の切り替え -");
	Label la4 = new Label(" - 視点の制御 -");
	Label la5 = new Label(" - 日付の制御 -");
	Label la6 = new Label(" - メイン画面の表示内容 -");
	Label la7 = new Label(" - 観測地の選択 -");
	Label la8 = new Label(" - オプション機能 -");
	Label la9 = new Label("");
	Label la10 = new Label("");
	Label la_date[] = new Label[5];

	/**
	 * cb[7], cb[8] and cb[20] share cbgroup, so exactly one of space view, Earth view and database
	 * search is selected at a time; the other boxes are independent toggles.
	 */
	Checkbox cb[] = new Checkbox[21];
	CheckboxGroup cbgroup = new CheckboxGroup();

	/**
	 * ch[0] picks which comet or asteroid to show, ch[1] the time step, ch[2] the observing site,
	 * ch[3] the planet that btn[20] moves to.
	 */
	Choice ch[] = new Choice[4];
	Choice ch_position[] = new Choice[3];

	/**
	 * Button slots by index: 1 resets the view, 2 loads the current time, 3 opens the orbit panel,
	 * 4 and 5 apply the date and site fields, 6 to 10 pause, step and play, 11 to 16 rotate and
	 * zoom, 17 opens options, 19 opens a download page, 20 moves to a planet.
	 */
	Button btn[] = new Button[21];
	TextField tf_date[] = new TextField[5];
	TextField tf_position[] = new TextField[2];
	/**
	 * Each of these frames is a single field, so every click of its button reuses the same Frame
	 * object.
	 */
	Frame info_fr = new Frame();
	Frame option_fr = new Frame();
	Frame orbit_fr = new Frame();
	TextArea ta_help = new TextArea("", 10, 30);	

	/**
	 * Assigned in makeGUI when pa_main gets its layout; listeners call CL.show with the card names
	 * "canvas" and "database" registered there.
	 */
	CardLayout CL;

	// Format(小数点以下操作用)の定義
	DecimalFormat df1 = new DecimalFormat("0.0");
	/**
	 * Pads to two digits, used for the hour and minute fields and for the GMT offsets, where -5
	 * formats as "-05".
	 */
	DecimalFormat df2 = new DecimalFormat("00");

	// 画像ファイル用
	URL SurfURL;

	// 日付変数
	private double JD;

	// データファイルの読み込み
	private String file_name1 = "comets.dat";
	/**
	 * The canvas loads file_name1 as kind 1 and file_name2 as kind 2; file_name3 and file_name4
	 * have no parameter to override them.
	 */
	private String file_name2 = "asteroids.dat";
	private String file_name3 = "stars.dat";
	private String file_name4 = "nebula.dat";

	/**
	 * These feed db rather than cnv, and COMET_FILE_2 and ASTEROID_FILE_2 set them separately from
	 * the canvas files.
	 */
	private String file_name5 = "comets.dat";
	private String file_name6 = "asteroids.dat";

	// Planet選択用変数
	private int targetPlanet = -1;

	// データベースの画面制御用 
	private boolean db_init_flag = false;

	// データベース検索の有無・ダウンロード先の切り替え
	private boolean database_flag = true,
									download_flag = true;

	// 本体の初期化関数
	public void init() {

		// キャンバスの準備
		cnv = new SpaceCanvas(480, 480);
		// Every setting below writes straight into cnv fields, so both panels must exist before
		// any parameter is read.
		db = new Database("Courier", 12);

		// 画像ファイルの読み込み
		cnv.map = getImage(getDocumentBase(), "WorldMap.gif");
		// Applet.getImage returns at once and loads lazily, so a missing image shows up only when
		// the canvas tries to draw it.
		cnv.img_meteor = getImage(getDocumentBase(), "Meteor.gif");

		cnv.planet.sun = getImage(getDocumentBase(), "Sun.gif");
		cnv.planet.mer = getImage(getDocumentBase(), "Mercury.gif");
		cnv.planet.ven = getImage(getDocumentBase(), "Venus.gif");
		cnv.planet.ear = getImage(getDocumentBase(), "Earth.gif");
		cnv.planet.mar = getImage(getDocumentBase(), "Mars.gif");
		cnv.planet.jup = getImage(getDocumentBase(), "Jupitar.gif");
		cnv.planet.sat = getImage(getDocumentBase(), "Saturn.gif");
		cnv.planet.ura = getImage(getDocumentBase(), "Uranus.gif");
		cnv.planet.nep = getImage(getDocumentBase(), "Neptune.gif");
		cnv.planet.plu = getImage(getDocumentBase(), "Pluto.gif");
		cnv.planet.com = getImage(getDocumentBase(), "Comet.gif");
		cnv.planet.ast = getImage(getDocumentBase(), "Asteroid.gif");

		cnv.planet.moo = getImage(getDocumentBase(), "Moon.gif");

		cnv.planet.esun1 = getImage(getDocumentBase(), "eSun1.gif");
		cnv.planet.esun2 = getImage(getDocumentBase(), "eSun2.gif");

		// 舞台を初期化
		setLayout(new BorderLayout());

		// 外部パラメータの読み込み
		String param;	// 文字列としてパラメータを格納
		// Each parameter is optional: a missing one keeps the canvas default, while text that is
		// not a number makes valueOf throw and ends init. Angles arrive in whole degrees and are
		// stored in radians with an offset: ANGLE1 of 90 stores angle 0, ANGLE2 of 30 stores
		// angle2 of about -0.524.
		param = getParameter("YEAR");
		if (param != null) cnv.yy = Integer.valueOf(param).intValue(); 
		param = getParameter("MONTH");
		if (param != null) cnv.mm = Integer.valueOf(param).intValue(); 
		param = getParameter("DAY");
		if (param != null) cnv.dd = Double.valueOf(param).doubleValue(); 
		param = getParameter("HOUR");
		if (param != null) cnv.hh = Double.valueOf(param).doubleValue(); 
		param = getParameter("LONGITUDE");
		if (param != null) cnv.lon = Double.valueOf(param).doubleValue(); 
		param = getParameter("LATITUDE");
		if (param != null) cnv.lat = Double.valueOf(param).doubleValue(); 
		param = getParameter("TIMEZONE");
		if (param != null) cnv.timedif = Double.valueOf(param).doubleValue(); 
		param = getParameter("ANGLE1");
		if (param != null) cnv.angle = (Integer.valueOf(param).intValue() - 90) * Math.PI / 180.0; 
		param = getParameter("ANGLE2");
		if (param != null) cnv.angle2 = - ((double)(Integer.valueOf(param).intValue())) * Math.PI / 180.0; 
		param = getParameter("ANGLE3");
		// ANGLE3 goes to rsv_angle2, which becomes the Earth view's angle2 through the camera swap
		// in either start mode; a value of 270 stores 0.
		if (param != null) cnv.rsv_angle2 = (Integer.valueOf(param).intValue() - 270) * Math.PI / 180.0; 
		param = getParameter("ZOOM");
		if (param != null) cnv.zoom = Integer.valueOf(param).intValue(); 
		param = getParameter("FPS");
		if (param != null) {
			// run_interval is whole milliseconds per frame: 20 fps gives 50, 3 fps gives 333.
			cnv.run_fps = Integer.valueOf(param).intValue();
			cnv.run_interval = 1000 / cnv.run_fps; 
		}
		param = getParameter("STAR");
		if (param != null) cnv.star_level = Double.valueOf(param).doubleValue(); 
		param = getParameter("COMET_FILE_1");
		if (param != null) file_name1 = param; 
		param = getParameter("COMET_FILE_2");
		if (param != null) file_name5 = param; 
		param = getParameter("ASTEROID_FILE_1");
		if (param != null) file_name2 = param; 
		param = getParameter("ASTEROID_FILE_2");
		if (param != null) file_name6 = param; 
		param = getParameter("MODE");
		// Only 0 and 1 change the flag; any other integer keeps the default, and SIMPLE, DOWNLOAD
		// and DATABASE follow the same rule.
		if (param != null) {
			if (Integer.valueOf(param).intValue() == 0) {
				cnv.earth_view_flag = false;
			} else if (Integer.valueOf(param).intValue() == 1) {
				cnv.earth_view_flag = true;
			}
		}

		param = getParameter("SIMPLE");
		if (param != null) {
			if (Integer.valueOf(param).intValue() == 0) {
				cnv.planet.simple_flag = false;
			} else if (Integer.valueOf(param).intValue() == 1) {
				cnv.planet.simple_flag = true;
			}
		}

		param = getParameter("DOWNLOAD");
		if (param != null) {
			if (Integer.valueOf(param).intValue() == 0) {
				download_flag = false;
			} else if (Integer.valueOf(param).intValue() == 1) {
				download_flag = true;
			}
		}
		param = getParameter("DATABASE");
		if (param != null) {
			if (Integer.valueOf(param).intValue() == 0) {
				database_flag = false;
			} else if (Integer.valueOf(param).intValue() == 1) {
				database_flag = true;
			}
		}



		// データベースの登録
		if(cnv.setURL(getDocumentBase(), file_name1))
			cnv.setBuffer();
		// Each source runs setURL, then setBuffer only when setURL returned true, then the open
		// call even when it returned false. Comets load as kind 1 and asteroids as kind 2, and all
		// four loads finish before makeGUI fills ch[0] from cnv.planetName.
		cnv.openFile1(1);

		if(cnv.setURL(getDocumentBase(), file_name2))
			cnv.setBuffer();
		cnv.openFile1(2);

		if(cnv.setURL(getDocumentBase(), file_name3))
			cnv.setBuffer();
		cnv.openFile2();

		if(cnv.setURL(getDocumentBase(), file_name4))
			cnv.setBuffer();
		cnv.openFile3();

		// Computed after the parameters so YEAR through HOUR take effect; the hour joins the day
		// as a fraction, so DAY 1 with HOUR 18 passes 1.75.
		cnv.JD = cnv.toJD(cnv.yy, cnv.mm, cnv.dd + (cnv.hh / 24.0));

		// GUI描画
		makeGUI();
	}

	// GUIの生成
	public void makeGUI() {

		// The blank spacer is added first and never removed, so it stays at the top while the view
		// listeners remove and re-add the rows below it.
		pa_disp.add(new Label(""));

		cb[0] = new Checkbox("惑星の表示", cnv.planet_flag);
		cb[0].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Listeners toggle the flag instead of reading the event state, so each flag must
				// start equal to its checkbox, which the constructor argument ensures.
				cnv.planet_flag = !cnv.planet_flag;

				// The planet choice and the move button are usable only while planets are drawn,
				// so they follow this flag.
				ch[3].setEnabled(cnv.planet_flag);

				btn[20].setEnabled(cnv.planet_flag);

				cnv.repaint();
			}
		});

		cb[1] = new Checkbox("惑星軌道の表示", cnv.orbit_flag);
		cb[1].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				cnv.orbit_flag = !cnv.orbit_flag;

				cnv.repaint();
			}
		});

		cb[2] = new Checkbox("座標軸の表示", cnv.axis_flag);
		cb[2].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				cnv.axis_flag = !cnv.axis_flag;

				cnv.repaint();
			}
		});

		cb[3] = new Checkbox("天体名の表示", cnv.name_flag);
		cb[3].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				cnv.name_flag = !cnv.name_flag;

				cnv.repaint();
			}
		});

		cb[4] = new Checkbox("スケールの表示", cnv.scale_flag);
		cb[4].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				cnv.scale_flag = !cnv.scale_flag;

				cnv.repaint();
			}
		});

		cb[5] = new Checkbox("恒星の表示", cnv.star_flag);
		cb[5].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				cnv.star_flag = !cnv.star_flag;

				cnv.repaint();
			}
		});

		cb[6] = new Checkbox("奥行き（透視図法）表示", cnv.planet.view_flag);
		cb[6].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				cnv.planet.view_flag = !cnv.planet.view_flag;

				// In space view constellation names and lines can be toggled only with perspective
				// on; Earth view enables them unconditionally.
				cb[11].setEnabled(cnv.planet.view_flag);
				cb[12].setEnabled(cnv.planet.view_flag);

				cnv.repaint();
			}
		});

		cb[7] = new Checkbox("宇宙からの視点", cbgroup, !cnv.earth_view_flag);
		cb[7].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Swaps the live camera with the rsv_ copy only when leaving Earth view, so each
				// view keeps its own angles, zoom and pan; the tmp_ fields are scratch for the
				// three-way swap. If earth_view_flag is already false the swap is skipped, so a
				// repeated event cannot swap twice.
				if(cnv.earth_view_flag) {
					cnv.tmp_angle = cnv.angle;
					cnv.tmp_angle2 = cnv.angle2;
					cnv.tmp_zoom = cnv.zoom;
					cnv.tmp_trans_x = cnv.trans_x;
					cnv.tmp_trans_y = cnv.trans_y;
					cnv.angle = cnv.rsv_angle;
					cnv.angle2 = cnv.rsv_angle2;
					cnv.zoom = cnv.rsv_zoom;
					cnv.trans_x = cnv.rsv_trans_x;
					cnv.trans_y = cnv.rsv_trans_y;
					cnv.rsv_angle = cnv.tmp_angle;
					cnv.rsv_angle2 = cnv.tmp_angle2;
					cnv.rsv_zoom = cnv.tmp_zoom;
					cnv.rsv_trans_x = cnv.tmp_trans_x;
					cnv.rsv_trans_y = cnv.tmp_trans_y;
				}
				cnv.earth_view_flag = false;

				// The rotate and zoom buttons may have been disabled by the Earth all-sky mode.
				btn[13].setEnabled(true);
				btn[14].setEnabled(true);
				btn[15].setEnabled(true);
				btn[16].setEnabled(true);

				// AWT's remove does nothing for a component not in pa_disp, so this list can name
				// Earth-only and shared items alike. Adding a component already present moves it
				// to the end, which rebuilds the space-view order below the rows that are never
				// removed.
				pa_disp.remove(cb[ 3]);
				pa_disp.remove(cb[19]);
				pa_disp.remove(cb[ 5]);
				pa_disp.remove(pa_star);
				pa_disp.remove(cb[ 9]);
				pa_disp.remove(cb[10]);
				pa_disp.remove(cb[11]);
				pa_disp.remove(cb[12]);
				pa_disp.remove(cb[18]);
				pa_disp.remove(cb[13]);
				pa_disp.remove(la0);
				pa_disp.remove(la7);
				pa_disp.remove(la10);
				pa_disp.remove(ch[2]);
				pa_disp.remove(pa_position[0]);
				pa_disp.remove(pa_position[1]);
				pa_disp.remove(cb[16]);

				pa_disp.add(cb[1]);
				pa_disp.add(cb[2]);
				pa_disp.add(cb[3]);
				pa_disp.add(cb[4]);
				pa_disp.add(cb[19]);
				pa_disp.add(cb[5]);
				pa_disp.add(cb[11]);
				pa_disp.add(cb[12]);
				pa_disp.add(cb[18]);
				pa_disp.add(cb[6]);

				pa_disp.add(la1);
				pa_disp.add(la2);
				pa_disp.add(ch[0]);
				pa_disp.add(btn[3]);

				cb[11].setEnabled(cnv.planet.view_flag);
				cb[12].setEnabled(cnv.planet.view_flag);

				// Also brings the canvas card back when the database card was showing.
				CL.show(pa_main, "canvas");

				cnv.repaint();
			}
		});
		cb[8] = new Checkbox("地球からの視点", cbgroup, cnv.earth_view_flag);
		cb[8].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// The mirror swap on entering Earth view, again skipped when the flag already says
				// Earth.
				if(!cnv.earth_view_flag) {
					cnv.tmp_angle = cnv.angle;
					cnv.tmp_angle2 = cnv.angle2;
					cnv.tmp_zoom = cnv.zoom;
					cnv.tmp_trans_x = cnv.trans_x;
					cnv.tmp_trans_y = cnv.trans_y;
					cnv.angle = cnv.rsv_angle;
					cnv.angle2 = cnv.rsv_angle2;
					cnv.zoom = cnv.rsv_zoom;
					cnv.trans_x = cnv.rsv_trans_x;
					cnv.trans_y = cnv.rsv_trans_y;
					cnv.rsv_angle = cnv.tmp_angle;
					cnv.rsv_angle2 = cnv.tmp_angle2;
					cnv.rsv_zoom = cnv.tmp_zoom;
					cnv.rsv_trans_x = cnv.tmp_trans_x;
					cnv.rsv_trans_y = cnv.tmp_trans_y;
				}
				cnv.earth_view_flag = true;

				// In all-sky Earth view the camera is fixed, so the rotate and zoom buttons are
				// turned off.
				if(cnv.all_view_flag) {
					btn[13].setEnabled(false);
					btn[14].setEnabled(false);
					btn[15].setEnabled(false);
					btn[16].setEnabled(false);
				}

				pa_disp.remove(cb[1]);
				pa_disp.remove(cb[2]);
				pa_disp.remove(cb[4]);
				pa_disp.remove(cb[6]);
				pa_disp.remove(cb[11]);
				pa_disp.remove(cb[12]);
				pa_disp.remove(cb[18]);
				pa_disp.remove(la0);
				pa_disp.remove(la2);
				pa_disp.remove(ch[0]);
				pa_disp.remove(btn[3]);

				pa_disp.add(cb[9]);
				pa_disp.add(cb[11]);
				pa_disp.add(cb[12]);
				pa_disp.add(cb[18]);
				pa_disp.add(cb[13]);
				pa_disp.add(cb[10]);

				pa_disp.add(la1);
				pa_disp.add(la2);
				pa_disp.add(ch[0]);
				pa_disp.add(la10);
				pa_disp.add(la7);
				pa_disp.add(ch[2]);
				pa_disp.add(pa_position[0]);
				pa_disp.add(pa_position[1]);
				pa_disp.add(cb[16]);

				// Earth view always allows constellation names and lines, unlike space view where
				// cb[6] gates them.
				cb[11].setEnabled(true);
				cb[12].setEnabled(true);

				CL.show(pa_main, "canvas");

				cnv.repaint();

			}
		});

		// データベース検索
		cb[20] = new Checkbox("データベース検索", cbgroup, false);
		// The listener here and the checkbox at the end of makeGUI are added only when
		// database_flag is true. The two database files are read on the first selection only, and
		// db_init_flag stops later selections from reloading them. earth_view_flag is left as it
		// was, so going back through cb[7] or cb[8] swaps cameras only if the mode actually
		// changes.
		if(database_flag) cb[20].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {

				// 初回引き込み時にファイルを呼び込む
				if(!db_init_flag){

					// データベースの登録
					if(db.setURL(getDocumentBase(), file_name5))
						db.setBuffer();
					db.openFile1(1);

					if(db.setURL(getDocumentBase(), file_name6))
						db.setBuffer();
					db.openFile1(2);

					db_init_flag = true;
				}

				CL.show(pa_main, "database");

			}
		});

		cb[9] = new Checkbox("高度・方位線の表示", cnv.e_scale_flag);
		cb[9].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				cnv.e_scale_flag = !cnv.e_scale_flag;

				cnv.repaint();
			}
		});

		cb[10] = new Checkbox("全天の表示", cnv.all_view_flag);
		cb[10].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Turning all-sky on sets the tilt to -90 degrees (-π/2) and locks the camera
				// buttons; turning it off sets -20 degrees and unlocks them. The pan offset is
				// reset in both cases.
				cnv.all_view_flag = !cnv.all_view_flag;
				if(cnv.all_view_flag) {
					cnv.angle = -Math.PI / 2.0;
					btn[13].setEnabled(false);
					btn[14].setEnabled(false);
					btn[15].setEnabled(false);
					btn[16].setEnabled(false);
				} else {
					cnv.angle = -Math.PI * 20.0 / 180.0;
					btn[13].setEnabled(true);
					btn[14].setEnabled(true);
					btn[15].setEnabled(true);
					btn[16].setEnabled(true);
				}

				cnv.trans_x = 0;
				cnv.trans_y = 0;

				cnv.repaint();
			}
		});

		cb[11] = new Checkbox("星座名の表示", cnv.star_name_flag);
		cb[11].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				cnv.star_name_flag = !cnv.star_name_flag;

				cnv.repaint();
			}
		});

		cb[12] = new Checkbox("星座線の表示", cnv.star_line_flag);
		cb[12].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				cnv.star_line_flag = !cnv.star_line_flag;

				cnv.repaint();
			}
		});

		cb[13] = new Checkbox("昼光処理", cnv.planet.daylight_flag);
		cb[13].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				cnv.planet.daylight_flag = !cnv.planet.daylight_flag;

				cnv.repaint();
			}
		});

		cb[16] = new Checkbox("観測地の地図表示", cnv.map_flag);
		cb[16].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				cnv.map_flag = !cnv.map_flag;

				cnv.repaint();
			}
		});

		cb[17] = new Checkbox("星の名称表示", cnv.star_name2_flag);
		cb[17].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				cnv.star_name2_flag = !cnv.star_name2_flag;

				cnv.repaint();
			}
		});

		cb[18] = new Checkbox("メシエ天体の表示", cnv.nebula_flag);
		cb[18].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				cnv.nebula_flag = !cnv.nebula_flag;

				cnv.repaint();
			}
		});

		cb[19] = new Checkbox("彗星・小惑星の表示", cnv.comet_flag);
		cb[19].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				cnv.comet_flag = !cnv.comet_flag;

				// The comet choice and the orbit-entry button follow this flag, so neither can be
				// used while comets and asteroids are hidden.
				btn[3].setEnabled(cnv.comet_flag);

				if(cnv.comet_flag)
					ch[0].setEnabled(true);
				else
					ch[0].setEnabled(false);

				cnv.repaint();
			}
		});

		// The order of items is the index tested in the listener below. select(2) fires no event,
		// so cnv.lon, lat and timedif keep their default or parameter values until the user picks
		// a site.
		ch[2] = new Choice();
		ch[2].addItem("明石（Akashi）");
		ch[2].addItem("札幌（Sapporo）");
		ch[2].addItem("東京（Tokyo）");
		ch[2].addItem("那覇（Naha）");
		ch[2].addItem("アムステルダム（Amsterdam）");
		ch[2].addItem("ケープタウン（Cape Town）");
		ch[2].addItem("シドニー（Sydney）");
		ch[2].addItem("ソウル（Seoul）");
		ch[2].addItem("ニューヨーク（New York）");
		ch[2].addItem("パリ（Paris）");
		ch[2].addItem("北京（Beijing）");
		ch[2].addItem("モスクワ（Moscow）");
		ch[2].addItem("サンパウロ（Sao Paulo）");
		ch[2].addItem("ロサンゼルス（Los Angeles）");
		ch[2].addItem("ロンドン（London）");
		ch[2].addItem("北極点（North Pole）");
		ch[2].addItem("南極点（South Pole）");
		ch[2].addItem("その他（Another Place）");
		ch[2].select(2);
		ch[2].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				e.getStateChange();

				// Manual entry controls are turned off first and back on only for the last item,
				// so every preset leaves them disabled.
				tf_position[0].setEnabled(false);
				tf_position[1].setEnabled(false);
				ch_position[0].setEnabled(false);
				ch_position[1].setEnabled(false);
				ch_position[2].setEnabled(false);
				btn[5].setEnabled(false);

				// Presets use the sign rule of btn[5], east and north positive, with timedif in
				// hours from GMT; items 15 and 16 use longitude 0, latitude ±90 and offset 0. Item
				// 17 changes no coordinates, so the last site stays until btn[5] is pressed.
				if(ch[2].getSelectedIndex() == 0) {
					cnv.lon = 135.0;
					cnv.lat = 34.38;
					cnv.timedif = 9.0;
				} else if(ch[2].getSelectedIndex() == 1) {
					cnv.lon = 141.20;
					cnv.lat = 43.03;
					cnv.timedif = 9.0;
				} else if(ch[2].getSelectedIndex() == 2) {
					cnv.lon = 139.46;
					cnv.lat = 35.41;
					cnv.timedif = 9.0;
				} else if(ch[2].getSelectedIndex() == 3) {
					cnv.lon = 127.42;
					cnv.lat = 26.12;
					cnv.timedif = 9.0;
				} else if(ch[2].getSelectedIndex() == 4) {
					cnv.lon = 4.54;
					cnv.lat = 52.21;
					cnv.timedif = 1.0;
				} else if(ch[2].getSelectedIndex() == 5) {
					cnv.lon = 18.36;
					cnv.lat = -33.59;
					cnv.timedif = 2.0;
				} else if(ch[2].getSelectedIndex() == 6) {
					cnv.lon = 151.11;
					cnv.lat = -33.57;
					cnv.timedif = 10.0;
				} else if(ch[2].getSelectedIndex() == 7) {
					cnv.lon = 127.00;
					cnv.lat = 37.30;
					cnv.timedif = 9.0;
				} else if(ch[2].getSelectedIndex() == 8) {
					cnv.lon = -73.54;
					cnv.lat = 40.46;
					cnv.timedif = -5.0;
				} else if(ch[2].getSelectedIndex() == 9) {
					cnv.lon = 2.27;
					cnv.lat = 48.58;
					cnv.timedif = 1.0;
				} else if(ch[2].getSelectedIndex() == 10) {
					cnv.lon = 116.17;
					cnv.lat = 39.56;
					cnv.timedif = 8.0;
				} else if(ch[2].getSelectedIndex() == 11) {
					cnv.lon = 37.37;
					cnv.lat = 55.45;
					cnv.timedif = 3.0;
				} else if(ch[2].getSelectedIndex() == 12) {
					cnv.lon = -46.37;
					cnv.lat = -23.30;
					cnv.timedif = -3.0;
				} else if(ch[2].getSelectedIndex() == 13) {
					cnv.lon = -118.15;
					cnv.lat = 34.03;
					cnv.timedif = -8.0;
				} else if(ch[2].getSelectedIndex() == 14) {
					cnv.lon = -0.11;
					cnv.lat = 51.09;
					cnv.timedif = 0.0;
				} else if(ch[2].getSelectedIndex() == 15) {
					cnv.lon = 0.0;
					cnv.lat = 90.0;
					cnv.timedif = 0.0;
				} else if(ch[2].getSelectedIndex() == 16) {
					cnv.lon = 0.0;
					cnv.lat = -90.0;
					cnv.timedif = 0.0;
				} else if(ch[2].getSelectedIndex() == 17) {
					tf_position[0].setEnabled(true);
					tf_position[1].setEnabled(true);
					ch_position[0].setEnabled(true);
					ch_position[1].setEnabled(true);
					ch_position[2].setEnabled(true);
					btn[5].setEnabled(true);
				}

				cnv.repaint();
			}
		});
		// The fields start with the current numeric lon and lat, which can be negative even though
		// btn[5] later writes back unsigned values.
		tf_position[0] = new TextField(String.valueOf(cnv.lon));
		tf_position[1] = new TextField(String.valueOf(cnv.lat));
		for(int i = 0; i < 3; i++)
			pa_position[i] = new Panel();
		pa_position[0].setLayout(new GridLayout(1, 4));
		pa_position[1].setLayout(new GridLayout(1, 2));
		pa_position[2].setLayout(new GridLayout(1, 2));
		ch_position[0] = new Choice();
		ch_position[0].addItem("E");
		ch_position[0].addItem("W");
		ch_position[1] = new Choice();
		ch_position[1].addItem("N");
		ch_position[1].addItem("S");
		pa_position[0].add(tf_position[0]);
		pa_position[0].add(ch_position[0]);
		pa_position[0].add(tf_position[1]);
		pa_position[0].add(ch_position[1]);
		ch_position[2] = new Choice();
		// Builds 25 offsets: indices 0 to 11 are GMT-1200 to GMT-0100 and 12 to 24 are GMT+0000 to
		// GMT+1200, so an index is always the offset plus 12.
		for(int i = -12; i < 0; i++) 
			ch_position[2].addItem(new StringBuffer("GMT").append(df2.format(i)).append("00").toString());
		for(int i = 0; i <= 12; i++) 
			ch_position[2].addItem(new StringBuffer("GMT+").append(df2.format(i)).append("00").toString());
		// A timedif of 9 selects index 21, GMT+0900; a fractional offset is cut down by the int
		// cast after adding 12.
		ch_position[2].select((int)(12.0 + cnv.timedif));
		btn[5] = new Button("設定");
		btn[5].addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Magnitude comes from the text and sign from the E/W or N/S choice; the modulo
				// folds the range, so 190 with E stores 10 and 95 with S stores -5. Text that is
				// not a number makes valueOf throw before lon or lat is assigned.
				NumberFormat nmf = new DecimalFormat("##0.00");
				if(ch_position[0].getSelectedIndex() == 0)
					cnv.lon = Math.abs(Double.valueOf(tf_position[0].getText()).doubleValue())%180.0;
				else
					cnv.lon = - Math.abs(Double.valueOf(tf_position[0].getText()).doubleValue())%180.0;
				// Written back unsigned with two decimals, so 139.5 shows as 139.50.
				tf_position[0].setText(String.valueOf(nmf.format(Math.abs(cnv.lon))));
				if(ch_position[1].getSelectedIndex() == 0)
					cnv.lat = Math.abs(Double.valueOf(tf_position[1].getText()).doubleValue())%90.0;
				else
					cnv.lat = - Math.abs(Double.valueOf(tf_position[1].getText()).doubleValue())%90.0;
				tf_position[1].setText(String.valueOf(nmf.format(Math.abs(cnv.lat))));
				// Reverses the choice mapping: index 21 gives 9 hours.
				cnv.timedif =  ch_position[2].getSelectedIndex() - 12;
				cnv.repaint();
			}
		});
		pa_position[1].add(ch_position[2]);
		pa_position[1].add(btn[5]);
		tf_position[0].setEnabled(false);
		tf_position[1].setEnabled(false);
		ch_position[0].setEnabled(false);
		ch_position[1].setEnabled(false);
		ch_position[2].setEnabled(false);
		btn[5].setEnabled(false);

		// Starts disabled and is enabled only through cb[19]. The first two items are fixed
		// commands, and each data name follows, cut to 20 characters plus "..." when longer.
		ch[0] = new Choice();
		ch[0].setEnabled(false);
		ch[0].addItem("[All Objects]");
		ch[0].addItem("[No Objects]");
		// The loop advances cnv.planetNo itself up to the first null name, so afterwards it is the
		// index where listing stopped, and the listener below uses it as its bound.
		while(cnv.planetName[cnv.planetNo] != null) {
			if(cnv.planetName[cnv.planetNo].length() <= 20)
				ch[0].addItem(cnv.planetName[cnv.planetNo]);
			else
				ch[0].addItem(new StringBuffer(cnv.planetName[cnv.planetNo].substring(0, 20)).append("...").toString());
			cnv.planetNo++;
		}
		// Preselects the first listed object without firing the listener, so cnv.showPlanet keeps
		// whatever the canvas set.
		ch[0].select(2);
		ch[0].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				e.getStateChange();

				// ALL Objects の選択時
				if(ch[0].getSelectedIndex() == 0) {
					for(int j = 0; j < cnv.planetNo; j++) {
						cnv.showPlanet[j+11] = true;
					}
					targetPlanet = -1;
				}

				// No Objectsの選択時
				else if(ch[0].getSelectedIndex() == 1) {
					for(int j = 0; j < cnv.planetNo; j++) {
						cnv.showPlanet[j+11] = false;
					}
					targetPlanet = -1;
				}

				// Planetの選択チェック
				for(int i = 0;i < cnv.planetNo; i++) {
					if(ch[0].getSelectedIndex() == i+2) {
						for(int j = 0; j < cnv.planetNo; j++) {
							cnv.showPlanet[j+11] = false;
						}
						cnv.showPlanet[i+11] = true;
						targetPlanet = i+11;
					}

                }

				cnv.repaint();
			}
		});

		// Starts disabled; cb[19] sets it to match the comet flag on each toggle.
		btn[3] = new Button("オリジナル軌道の追加");
		btn[3].setEnabled(false);
		btn[3].addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {

				// GUIコンポーネントの宣言
				Container pa1 = new Panel();
				Label lab1[] = new Label[6];
				Button btn1[] = new Button[3];
				TextField tf1[] = new TextField[6];

				tf1[0] = new TextField("1.0");
				tf1[1] = new TextField("0.0");
				tf1[2] = new TextField("0.0");
				tf1[3] = new TextField("0.0");
				tf1[4] = new TextField("0.0");
				tf1[5] = new TextField("0.0");

				lab1[0] = new Label("軌道長半径 (ａ)");
				lab1[1] = new Label("近日点距離 (ｑ)");
				lab1[2] = new Label("離心率 (ｅ)");
				lab1[3] = new Label("昇交点黄経 (Ω)");
				lab1[4] = new Label("軌道傾斜角 (ｉ)");
				lab1[5] = new Label("近日点引数 (ω)");

				btn1[0] = new Button("追加（ADD）");
				btn1[1] = new Button("削除（DELETE）");
				btn1[2] = new Button("閉じる（CLOSE）");

				// 発進準備
				pa1.setLayout(new GridLayout(4, 4));
				for(int i = 0; i < 6; i++) {
					pa1.add(lab1[i]);
					pa1.add(tf1[i]);
				}
				pa1.add(new Label(""));
				for(int i = 0; i < 3; i++)
					pa1.add(btn1[i]);
				// OriginalOrbitAdd receives the field array itself rather than the values typed so
				// far.
				btn1[0].addActionListener(new OriginalOrbitAdd(tf1, Orbit2D.this));
				btn1[1].addActionListener(new OriginalOrbitDelete(Orbit2D.this));
				btn1[2].addActionListener(new OriginalOrbitClose(Orbit2D.this));

				// 画面の出力
				orbit_fr.add(pa1);
				orbit_fr.setBackground(new Color(0xc0,0xc0,0xc0));
				orbit_fr.setFont(new Font("Dialog", Font.PLAIN, 12));
				orbit_fr.setTitle("Original Orbit Panel");
				orbit_fr.setBounds(200, 400, 500, 125);
				orbit_fr.setVisible(true);
				orbit_fr.setResizable(false);
			}
		});

		// 視点の制御 //
		pa_ctrl.setLayout(new GridLayout(22, 1));
		// The control tab is a 22-row grid filled in add order, with blank labels as spacers
		// between sections.
		pa_ctrl.add(new Label(""));
		pa_ctrl.add(la4);

		btn[11] = new Button("←");
		pa_ctrl_1.add(btn[11]);
		btn[11].addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Rounds the heading to the nearest multiple of 5 degrees before stepping, so 37
				// degrees becomes 35 and then 30; the result is wrapped into 0 to 2π.
				cnv.angle2 = cnv.Deg2Rad((int)(Math.rint(cnv.Rad2Deg(cnv.angle2)/5.0)*5.0));
				cnv.angle2 = cnv.angle2 - 5.0 * Math.PI / 180.0;
				if(cnv.angle2 < 0.0) cnv.angle2 = cnv.angle2 + 2.0 * Math.PI;

				cnv.repaint();
			}
		});
		btn[12] = new Button("→");
		pa_ctrl_1.add(btn[12]);
		btn[12].addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				cnv.angle2 = cnv.Deg2Rad((int)(Math.rint(cnv.Rad2Deg(cnv.angle2)/5.0)*5.0));
				cnv.angle2 = cnv.angle2 + 5.0 * Math.PI / 180.0;
				if(cnv.angle2 >= 2.0 * Math.PI) cnv.angle2 = cnv.angle2 - 2.0 * Math.PI;

				cnv.repaint();
			}
		});
		btn[13] = new Button("↑");
		pa_ctrl_1.add(btn[13]);
		btn[13].addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Space view tilts by 5 degrees and wraps at 2π without snapping. Earth view snaps
				// to 5 degrees and then moves toward -90, stopping once it gets there; all-sky
				// Earth view ignores the press.
				if(!cnv.earth_view_flag) {
					cnv.angle = cnv.angle + 5.0 * Math.PI / 180.0;
					if(cnv.angle >= 2.0 * Math.PI) cnv.angle = cnv.angle - 2.0 * Math.PI;
				} else if(cnv.earth_view_flag && !cnv.all_view_flag) {
					cnv.angle = cnv.Deg2Rad((int)(Math.rint(cnv.Rad2Deg(cnv.angle)/5.0)*5.0));
					if(cnv.angle > -Math.PI/2.0) cnv.angle = cnv.angle - 5.0 * Math.PI / 180.0;
				}

				cnv.repaint();
			}
		});
		btn[14] = new Button("↓");
		pa_ctrl_1.add(btn[14]);
		btn[14].addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				if(!cnv.earth_view_flag) {
					cnv.angle = cnv.angle - 5.0 * Math.PI / 180.0;
					if(cnv.angle < 0.0) cnv.angle = cnv.angle + 2.0 * Math.PI;
				} else if(cnv.earth_view_flag && !cnv.all_view_flag) {
					cnv.angle = cnv.Deg2Rad((int)(Math.rint(cnv.Rad2Deg(cnv.angle)/5.0)*5.0));
					// Earth tilt moves toward -10 degrees and stops there, so together with ↑ a
					// snapped angle stays within -90 to -10 degrees.
					if(cnv.angle < -10.0 * Math.PI / 180.0) cnv.angle = cnv.angle + 5.0 * Math.PI / 180.0;
				}

				cnv.repaint();
			}
		});

		btn[15] = new Button("＋");
		pa_ctrl_2.add(btn[15]);
		btn[15].addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				if(!cnv.earth_view_flag) {
					// Space zoom snaps to a multiple of 4 and steps by 4 up to 500, so 202 snaps
					// to 200 and becomes 204. Earth zoom steps by 1 up to 12.
					cnv.zoom = (int)(Math.rint(cnv.zoom/4)*4);
					if(cnv.zoom < 500) cnv.zoom = cnv.zoom + 4;
				} else if(cnv.earth_view_flag && cnv.zoom < 12) {
					cnv.zoom = cnv.zoom + 1;
				}

				cnv.repaint();
			}
		});
		btn[16] = new Button("－");
		pa_ctrl_2.add(btn[16]);
		btn[16].addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				if(!cnv.earth_view_flag) {
					// Space zoom stops at 4, Earth zoom at 2.
					cnv.zoom = (int)(Math.rint(cnv.zoom/4)*4);
					if(cnv.zoom > 4) cnv.zoom = cnv.zoom - 4;
				} else if(cnv.earth_view_flag && cnv.zoom > 2) {
					cnv.zoom = cnv.zoom - 1;
				}

				cnv.repaint();
			}
		});

		pa_ctrl_3.add(pa_ctrl_2);

		btn[1] = new Button("初期位置");
		pa_ctrl_3.add(btn[1]);
		btn[1].addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Space reset gives no tilt or heading, zoom 200 and no pan. Earth reset keeps the
				// all-sky choice with a tilt of -90 or -20 degrees, heading π/2 and zoom 4.
				if(!cnv.earth_view_flag) {
					cnv.angle = 0.0;
					cnv.angle2 = 0.0;
					cnv.zoom = 200;
					cnv.trans_x = 0;
					cnv.trans_y = 0;
				} else {
					if(cnv.all_view_flag) {
						cnv.angle = -Math.PI / 2.0;
					} else {
						cnv.angle = -Math.PI * 20.0 / 180.0;
					}
					cnv.angle2 = Math.PI / 2.0;
					cnv.zoom = 4;
					cnv.trans_x = 0;
					cnv.trans_y = 0;
				}

				cnv.repaint();
			}
		});

		// Planetの選択
		ch[3] = new Choice();
		// Lists the first ten names of cnv.planetName; the selected index is copied to
		// cnv.planet.targetNo, which btn[20] reads.
		for(int i = 0; i < 10; i++)
			ch[3].addItem(cnv.planetName[i]);

		pa_ctrl_4.add(ch[3]);

		ch[3].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				e.getStateChange();

				// The loop amounts to assigning the selected index, since indices run 0 to 9;
				// nothing is repainted until another control redraws.
				for(int i = 0; i < 10; i++) {
					if(ch[3].getSelectedIndex() == i) {
						cnv.planet.targetNo = i;
					}
				}
			}
		});

		btn[20] = new Button("移動");
		pa_ctrl_4.add(btn[20]);
		btn[20].addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Earth view computes the target's position for the current JD and site, then
				// reads fix_angle and fix_angle2 from cnv.planet. The tilt is capped at -10
				// degrees unless all-sky is on, and target index 3 is skipped in Earth view.
				if(cnv.earth_view_flag && cnv.planet.targetNo != 3) {
					cnv.planet.CalcPlanetPos(cnv.offg, cnv.planet.targetNo, cnv.JD, cnv.axis[cnv.planet.targetNo], cnv.peridis[cnv.planet.targetNo], 
											 cnv.ecc[cnv.planet.targetNo], cnv.node[cnv.planet.targetNo], cnv.incl[cnv.planet.targetNo], cnv.peri[cnv.planet.targetNo], 
							 				 cnv.m0[cnv.planet.targetNo], 2451726.5, cnv.angle, cnv.angle2, cnv.zoom, cnv.lon, cnv.lat, cnv.timedif, cnv.earth_view_flag, cnv.all_view_flag, false);
					if(!cnv.all_view_flag) {
						if(cnv.planet.fix_angle < cnv.Deg2Rad(-10.0)) {
							cnv.angle = cnv.planet.fix_angle;
						} else {
							cnv.angle = cnv.Deg2Rad(-10.0);
						}
					}
					cnv.angle2 = cnv.planet.fix_angle2;
				} else if(!cnv.earth_view_flag) {
					// When both stored coordinates of the target equal 1000, the heading turns by
					// π and the position is computed once more; the view is then centred by
					// setting the pan to the negated position.
					if(cnv.planet.planet_pos[cnv.planet.targetNo][0] == 1000 &&
					   cnv.planet.planet_pos[cnv.planet.targetNo][1] == 1000) {
						cnv.angle2 = cnv.angle2 + Math.PI;
						if(cnv.angle2 >= 2.0 * Math.PI) 
							cnv.angle2 = cnv.angle2 - 2.0 * Math.PI;
						cnv.planet.CalcPlanetPos(cnv.offg, cnv.planet.targetNo, cnv.JD, cnv.axis[cnv.planet.targetNo], cnv.peridis[cnv.planet.targetNo], 
										 		 cnv.ecc[cnv.planet.targetNo], cnv.node[cnv.planet.targetNo], cnv.incl[cnv.planet.targetNo], cnv.peri[cnv.planet.targetNo], 
							 					 cnv.m0[cnv.planet.targetNo], 2451726.5, cnv.angle, cnv.angle2, cnv.zoom, cnv.lon, cnv.lat, cnv.timedif, cnv.earth_view_flag, cnv.all_view_flag, false);
					}
					cnv.trans_x = - cnv.planet.planet_pos[cnv.planet.targetNo][0];
					cnv.trans_y = - cnv.planet.planet_pos[cnv.planet.targetNo][1];
				}

				cnv.repaint();
			}
		});

		// Both start layouts use the same 22-row grid and match what the cb[7] and cb[8] listeners
		// later rebuild.
		pa_disp.setLayout(new GridLayout(22, 1));

		if(!cnv.earth_view_flag) {
			pa_disp.add(la3);
			pa_disp.add(cb[0]);
			pa_disp.add(cb[1]);
			pa_disp.add(cb[2]);
			pa_disp.add(cb[3]);
			pa_disp.add(cb[4]);
			pa_disp.add(cb[19]);
			pa_disp.add(cb[5]);
			pa_disp.add(cb[11]);
			pa_disp.add(cb[12]);
			pa_disp.add(cb[18]);
			pa_disp.add(cb[6]);
			pa_disp.add(la0);
			pa_disp.add(la2);
			pa_disp.add(ch[0]);
			pa_disp.add(btn[3]);

			// 起動時の描画
			cb[11].setEnabled(cnv.planet.view_flag);
			cb[12].setEnabled(cnv.planet.view_flag);
		} else {
			// Starting in Earth view performs the same camera swap as cb[8], so the rsv_ fields
			// then hold the space camera set by ANGLE1 and ANGLE2, and the live ones hold the
			// Earth camera with ANGLE3's heading.
			cnv.tmp_angle = cnv.angle;
			cnv.tmp_angle2 = cnv.angle2;
			cnv.tmp_zoom = cnv.zoom;
			cnv.tmp_trans_x = cnv.trans_x;
			cnv.tmp_trans_y = cnv.trans_y;
			cnv.angle = cnv.rsv_angle;
			cnv.angle2 = cnv.rsv_angle2;
			cnv.zoom = cnv.rsv_zoom;
			cnv.trans_x = cnv.rsv_trans_x;
			cnv.trans_y = cnv.rsv_trans_y;
			cnv.rsv_angle = cnv.tmp_angle;
			cnv.rsv_angle2 = cnv.tmp_angle2;
			cnv.rsv_zoom = cnv.tmp_zoom;
			cnv.rsv_trans_x = cnv.tmp_trans_x;
			cnv.rsv_trans_y = cnv.tmp_trans_y;

			if(cnv.all_view_flag) {
				btn[13].setEnabled(false);
				btn[14].setEnabled(false);
				btn[15].setEnabled(false);
				btn[16].setEnabled(false);
			}

			pa_disp.add(la3);
			pa_disp.add(cb[0]);
			pa_disp.add(cb[3]);
			pa_disp.add(cb[19]);
			pa_disp.add(cb[5]);
			pa_disp.add(cb[9]);
			pa_disp.add(cb[11]);
			pa_disp.add(cb[12]);
			pa_disp.add(cb[18]);
			pa_disp.add(cb[13]);
			pa_disp.add(cb[10]);

			pa_disp.add(la1);
			pa_disp.add(la2);
			pa_disp.add(ch[0]);
			pa_disp.add(la10);
			pa_disp.add(la7);
			pa_disp.add(ch[2]);
			pa_disp.add(pa_position[0]);
			pa_disp.add(pa_position[1]);
			pa_disp.add(cb[16]);

			//起動時の描画
			cb[11].setEnabled(true);
			cb[12].setEnabled(true);
		}

		// Control rows: the four arrows side by side, then the zoom pair beside the reset button,
		// then the planet choice beside the move button.
		pa_ctrl_1.setLayout(new GridLayout(1, 4));
		pa_ctrl.add(pa_ctrl_1);

		pa_ctrl_2.setLayout(new GridLayout(1, 2));
		pa_ctrl_3.setLayout(new GridLayout(1, 2));
		pa_ctrl.add(pa_ctrl_3);

		pa_ctrl_4.setLayout(new GridLayout(1, 2));
		pa_ctrl.add(pa_ctrl_4);

		// 日付の制御 //
		pa_ctrl.add(new Label(""));
		pa_ctrl.add(la5);

		// The selected index becomes cnv.speed, which the step buttons switch on; item 7 is Real
		// Time, which has no single step.
		ch[1] = new Choice();
		ch[1].addItem("1 minute");
		ch[1].addItem("10 minutes");
		ch[1].addItem("1 hour");
		ch[1].addItem("1 day");
		ch[1].addItem("10 days");
		ch[1].addItem("1 month");
		ch[1].addItem("1 year");
		ch[1].addItem("Real Time");
		// select fires no event, so cnv.speed keeps its canvas default until the user picks an
		// item.
		ch[1].select(3);
		pa_ctrl_5.add(ch[1]);

		ch[1].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				e.getStateChange();

				// 選択された速度の設定
				for(int i = 0;i < 8; i++) {
					if(ch[1].getSelectedIndex() == i) {
						cnv.speed = i;
					}

                }
			}
		});

		btn[6] = new Button("■");
		btn[6].setForeground(new Color(0xff,0x00,0x00));
		btn[6].addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Pauses the animation; start() stored this same thread in cnv.thread.
				thread.suspend();
				cnv.thread.suspend();
			}
		});
		btn[7] = new Button("<");
		btn[7].setForeground(new Color(0x00,0x00,0xff));
		btn[7].addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Single steps for each speed index; Real Time (index 7) has no single step. Month
				// and year steps set yy, mm and dd from JD, as run() does, rebuild JD from them,
				// then subtract 1e-5 day, about 0.86 s. mm can leave 1..12 here and is
				// passed to toJD as it is.
				cnv.setDate();
				switch(cnv.speed) {
					case 0:
						cnv.JD = cnv.JD - cnv.m2JD;
						cnv.repaint();
						break;
					case 1:
						cnv.JD = cnv.JD - 10.0 * cnv.m2JD;
						cnv.repaint();
						break;
					case 2:
						cnv.JD = cnv.JD - cnv.h2JD;
						cnv.repaint();
						break;
					case 3:
						cnv.JD = cnv.JD - 1.0;
						cnv.repaint();
					    break;
					case 4:
						cnv.JD = cnv.JD - 10.0;
						cnv.repaint();
						break;
					case 5:	
						cnv.mm = cnv.mm - 1;
						cnv.JD = cnv.toJD(cnv.yy, cnv.mm, cnv.dd);
						cnv.JD = cnv.JD - 1e-5;
						cnv.repaint();
						break;
					case 6:
						cnv.yy = cnv.yy - 1;
						cnv.JD = cnv.toJD(cnv.yy, cnv.mm, cnv.dd);
						cnv.JD = cnv.JD - 1e-5;
						cnv.repaint();
						break;
					default:
						break;
				}
			}
		});
		btn[8] = new Button(">");
		btn[8].setForeground(new Color(0x00,0x00,0xff));
		btn[8].addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Mirror of the < button with each step added; month and year steps still rebuild
				// JD from the fields and then subtract 1e-5.
				cnv.setDate();
				switch(cnv.speed) {
					case 0:
						cnv.JD = cnv.JD + cnv.m2JD;
						cnv.repaint();
						break;
					case 1:
						cnv.JD = cnv.JD + 10.0 * cnv.m2JD;
						cnv.repaint();
						break;
					case 2:
						cnv.JD = cnv.JD + cnv.h2JD;
						cnv.repaint();
						break;
					case 3:
						cnv.JD = cnv.JD + 1.0;
						cnv.repaint();
					    break;
					case 4:
						cnv.JD = cnv.JD + 10.0;
						cnv.repaint();
						break;
					case 5:	
						cnv.mm = cnv.mm + 1;
						cnv.JD = cnv.toJD(cnv.yy, cnv.mm, cnv.dd);
						cnv.JD = cnv.JD - 1e-5;
						cnv.repaint();
						break;
					case 6:
						cnv.yy = cnv.yy + 1;
						cnv.JD = cnv.toJD(cnv.yy, cnv.mm, cnv.dd);
						cnv.JD = cnv.JD - 1e-5;
						cnv.repaint();
						break;
					default:
						break;
				}
			}
		});
		btn[9] = new Button("<<");
		btn[9].setForeground(new Color(0x00,0x00,0x80));
		btn[9].addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// reverse_flag is -1 here and +1 for >>, and the canvas reads it; resuming
				// restarts the thread that start() left suspended.
				cnv.reverse_flag = -1;
				thread.resume();
				cnv.thread.resume();
			}
		});
		btn[10] = new Button(">>");
		btn[10].setForeground(new Color(0x00,0x00,0x80));
		btn[10].addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				cnv.reverse_flag = +1;
				thread.resume();
				cnv.thread.resume();
			}
		});
		btn[2] = new Button("現在日時");
		pa_ctrl_5.add(btn[2]);
		btn[2].addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Uses the machine clock's local date fields. Hours and minutes combine into hh,
				// so 14:30 gives 14.5 and adds about 0.604 day to dd; seconds are dropped and the
				// date text fields are left as they were.
				cnv.date = new Date();
				cnv.yy = cnv.date.getYear() + 1900;
				cnv.mm = cnv.date.getMonth() + 1;
				cnv.dd = cnv.date.getDate();
				cnv.hh = cnv.date.getHours() + cnv.date.getMinutes() /60.0;

				cnv.JD = cnv.toJD(cnv.yy, cnv.mm, cnv.dd + (cnv.hh / 24.0));

				cnv.repaint();
			}
		});

		pa_ctrl_6.add(btn[9]);
		pa_ctrl_6.add(btn[7]);
		pa_ctrl_6.add(btn[6]);
		pa_ctrl_6.add(btn[8]);
		pa_ctrl_6.add(btn[10]);

		// The fields show the starting date: day and hour truncated, minutes taken from the
		// fractional hour, so an hh of 18.5 shows 18 and 30.
		tf_date[0] = new TextField(String.valueOf(cnv.yy));
		tf_date[1] = new TextField(String.valueOf(cnv.mm));
		tf_date[2] = new TextField(String.valueOf((int)cnv.dd));
		tf_date[3] = new TextField(String.valueOf(df2.format((int)cnv.hh)));
		tf_date[4] = new TextField(String.valueOf(df2.format((int)(60.0*(cnv.hh - (int)cnv.hh)))));
		btn[4] = new Button("設定");
		btn[4].addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Each field is read as a positive number and folded into range. The year lands in
				// 1901 to 2100 after the check below, so 1999 becomes 199 + 2000 = 2199 and then
				// 1999; month 13 becomes 1, while 12 becomes 0 and then 12.
				int yy = (int)Math.abs(Double.valueOf(tf_date[0].getText()).doubleValue())%200 + 2000,
					mm = (int)Math.abs(Double.valueOf(tf_date[1].getText()).doubleValue())%12,
					hour = (int)Math.abs(Double.valueOf(tf_date[3].getText()).doubleValue())%24,
					min = (int)Math.abs(Double.valueOf(tf_date[4].getText()).doubleValue())%60;
			    // Day and time form one value before the modulo 31, so day 31 at 00:00 gives 0.0,
			    // which the check below turns back into 31.0, and day 15 at 06:00 gives 15.25.
			    double dd = (int)Math.abs(Double.valueOf(tf_date[2].getText()).doubleValue()) + (hour + min/60.0)/24.0;
				dd = dd%31.0;

				if(yy > 2100) yy = yy-200;
				if(mm == 0) mm = 12;
				if(dd < 1.0) dd = dd + 31.0;

				// The fields are rewritten with the folded values. Only cnv.JD is set here;
				// cnv.yy, mm and dd are not changed.
				tf_date[0].setText(String.valueOf(yy));
				tf_date[1].setText(String.valueOf(mm));
				tf_date[2].setText(String.valueOf((int)dd));
				tf_date[3].setText(String.valueOf(df2.format(hour)));
				tf_date[4].setText(String.valueOf(df2.format(min)));

				cnv.JD = cnv.toJD(yy, mm, dd);

				cnv.repaint();
			}
		});

		la_date[0] = new Label("年");
		la_date[1] = new Label("月");
		la_date[2] = new Label("日");
		la_date[3] = new Label("時");
		la_date[4] = new Label("分");
		pa_ctrl_8.setLayout(new GridLayout(1, 2));
		pa_ctrl_9.setLayout(new GridLayout(1, 2));
		pa_ctrl_7.add(tf_date[0]);
		pa_ctrl_7.add(la_date[0]);
		pa_ctrl_7.add(tf_date[1]);
		pa_ctrl_7.add(la_date[1]);
		pa_ctrl_7.add(tf_date[2]);
		pa_ctrl_7.add(la_date[2]);
		pa_ctrl_8.add(tf_date[3]);
		pa_ctrl_8.add(la_date[3]);
		pa_ctrl_9.add(tf_date[4]);
		pa_ctrl_9.add(la_date[4]);
		pa_ctrl_10.add(pa_ctrl_8);
		pa_ctrl_10.add(pa_ctrl_9);
		pa_ctrl_10.add(btn[4]);

		// オプション機能 //
		btn[17] = new Button("詳細設定");
		// Each click builds a new options panel from the current canvas values and adds it to the
		// shared option_fr. The handlers are separate listener classes given this applet, and some
		// also receive the label or checkbox arrays.
		btn[17].addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {

				// GUIコンポーネントの宣言
				Container pa1 = new Panel();
				Panel pa2[] = new Panel[11];
				Button btn1[] = new Button[2];
				CheckboxGroup cbgroup1 = new CheckboxGroup();
				CheckboxGroup cbgroup2 = new CheckboxGroup();
				CheckboxGroup cbgroup3 = new CheckboxGroup();
				CheckboxGroup cbgroup4 = new CheckboxGroup();
				// AWT limits a scrollbar's value to maximum minus visible, so sc1 runs 0..65 and
				// its value times 0.1 is the magnitude limit, 0.0 to 6.5. sc2 runs 1..20 fps, so run_interval stays
				// between 1000 and 50 ms and never divides by zero.
				Scrollbar sc1 = new Scrollbar(Scrollbar.HORIZONTAL, (int)(cnv.star_level*10.0),  5, 0, 75-5);
				Scrollbar sc2 = new Scrollbar(Scrollbar.HORIZONTAL, cnv.run_fps,  2, 1, 24-2);
				Label lab1[] = new Label[9];
				Checkbox cb2[] = new Checkbox[18];

				// 発進準備
				pa1.setLayout(new GridLayout(16,1));

				pa2[0] = new Panel();
				pa2[0].setLayout(new GridLayout(1, 2));
				lab1[0] = new Label(" - 恒星の等級 -");
				lab1[0].setForeground(new Color(0x00,0x40,0x00));
				sc1.addAdjustmentListener(new StarLevelAdjust(lab1, sc1, Orbit2D.this));
				// Shows the limit with one decimal; StarLevelAdjust receives both lab1 and sc1.
				lab1[1] = new Label(new StringBuffer("　").append(df1.format(cnv.star_level)).toString());
				pa2[0].add(sc1);
				pa2[0].add(lab1[1]);
				pa1.add(lab1[0]);
				pa1.add(pa2[0]);

				pa2[1] = new Panel();
				pa2[1].setLayout(new GridLayout(1, 3));
				lab1[2] = new Label(" - 詳細情報の表示 -");
				lab1[2].setForeground(new Color(0x00,0x40,0x00));

				cb2[0] = new Checkbox("天体の実色表現", cnv.planet.star_color_flag);
				cb2[0].addItemListener(new StarColorToggle(Orbit2D.this));

				cb2[6] = new Checkbox("主な恒星の名称", cnv.star_name2_flag);
				cb2[6].addItemListener(new StarNameToggle(Orbit2D.this));

				cb2[7] = new Checkbox("その他の星座線", cnv.triangle_flag);
				cb2[7].addItemListener(new TriangleToggle(Orbit2D.this));

				pa2[1].add(cb2[0]);
				pa2[1].add(cb2[6]);
				pa2[1].add(cb2[7]);

				pa2[5] = new Panel();
				pa2[5].setLayout(new GridLayout(1, 3));

				cb2[1] = new Checkbox("メシエ天体名", cnv.nebula_name_flag);
				cb2[1].addItemListener(new NebulaNameToggle(Orbit2D.this));
				pa2[5].add(cb2[1]);
				pa2[5].add(new Label(""));
				pa2[5].add(new Label(""));

				pa1.add(lab1[2]);
				pa1.add(pa2[1]);
				pa1.add(pa2[5]);

				pa2[4] = new Panel();
				pa2[4].setLayout(new GridLayout(1, 2));
				lab1[3] = new Label(" - アニメーション速度 -");
				lab1[3].setForeground(new Color(0x00,0x40,0x00));
				sc2.addAdjustmentListener(new RunSpeedAdjust(lab1, sc2, Orbit2D.this));
				lab1[4] = new Label(new StringBuffer("　").append(cnv.run_fps).append(" fps").toString());
				pa2[4].add(sc2);
				pa2[4].add(lab1[4]);
				pa1.add(lab1[3]);
				pa1.add(pa2[4]);

				pa2[3] = new Panel();
				pa2[3].setLayout(new GridLayout(1, 3));
				lab1[5] = new Label(" - 表示言語の選択 -");
				lab1[5].setForeground(new Color(0x00,0x40,0x00));
				// Both language handlers receive cb2 and lab1 along with the applet.
				cb2[4] = new Checkbox("日本語", cbgroup1, true);
				cb2[4].addItemListener(new JapaneseSelect(cb2, lab1, Orbit2D.this));
				cb2[5] = new Checkbox("English", cbgroup1, false);
				cb2[5].addItemListener(new EnglishSelect(cb2, lab1, Orbit2D.this));
				pa2[3].add(cb2[4]);
				pa2[3].add(cb2[5]);
				pa2[3].add(new Label(""));
				pa1.add(lab1[5]);
				pa1.add(pa2[3]);

				pa2[2] = new Panel();
				pa2[2].setLayout(new GridLayout(1, 3));
				lab1[6] = new Label(" - 時刻の表示方法 -");
				lab1[6].setForeground(new Color(0x00,0x40,0x00));
				// Local time, Japan time and Julian day form one radio group, with local time
				// preselected in the dialog.
				cb2[2] = new Checkbox("地方時間表示", cbgroup2, true);
				cb2[2].addItemListener(new LocalTimeSelect(Orbit2D.this));
				cb2[3] = new Checkbox("日本時間表示", cbgroup2, false);
				cb2[3].addItemListener(new JapanTimeSelect(Orbit2D.this));
				// ユリウス日表示
				cb2[9] = new Checkbox("ユリウス日表示", cbgroup2, false);
				cb2[9].addItemListener(new JulianDaySelect(Orbit2D.this));

				pa2[2].add(cb2[2]);
				pa2[2].add(cb2[3]);
				pa2[2].add(cb2[9]);

				pa1.add(lab1[6]);
				pa1.add(pa2[2]);

				pa2[10] = new Panel();
				pa2[10].setLayout(new GridLayout(1, 4));
				lab1[8] = new Label(" - ポップアップ情報 -");
				lab1[8].setForeground(new Color(0x00,0x40,0x00));
				// Popup choice: none, planets and comets, stars, or nebulae, one at a time.
				cb2[14] = new Checkbox("なし", cbgroup4, true);
				cb2[14].addItemListener(new PopupNoneSelect(Orbit2D.this));
				cb2[15] = new Checkbox("惑星・彗星...", cbgroup4, false);
				cb2[15].addItemListener(new PopupPlanetSelect(Orbit2D.this));
				cb2[16] = new Checkbox("恒星", cbgroup4, false);
				cb2[16].addItemListener(new PopupStarSelect(Orbit2D.this));
				cb2[17] = new Checkbox("メシエ天体", cbgroup4, false);
				cb2[17].addItemListener(new PopupNebulaSelect(Orbit2D.this));
				pa2[10].add(cb2[14]);
				pa2[10].add(cb2[15]);
				pa2[10].add(cb2[16]);
				pa2[10].add(cb2[17]);

				pa1.add(lab1[8]);
				pa1.add(pa2[10]);

				pa2[6] = new Panel();
				pa2[6].setLayout(new GridLayout(1, 4));
				lab1[7] = new Label(" - フォントサイズ -");
				lab1[7].setForeground(new Color(0x00,0x40,0x00));
				// Font size radio group with medium preselected.
				cb2[10] = new Checkbox("小", cbgroup3, false);
				cb2[10].addItemListener(new FontSmallSelect(Orbit2D.this));
				cb2[11] = new Checkbox("中", cbgroup3, true);
				cb2[11].addItemListener(new FontMediumSelect(Orbit2D.this));
				cb2[12] = new Checkbox("大", cbgroup3, false);
				cb2[12].addItemListener(new FontLargeSelect(Orbit2D.this));
				cb2[13] = new Checkbox("最大", cbgroup3, false);
				cb2[13].addItemListener(new FontXLargeSelect(Orbit2D.this));
				pa2[6].add(cb2[10]);
				pa2[6].add(cb2[11]);
				pa2[6].add(cb2[12]);
				pa2[6].add(cb2[13]);

				pa1.add(lab1[7]);
				pa1.add(pa2[6]);

				// 最後にボタンを配置
				btn1[0] = new Button("閉じる（CLOSE）");

				// 発進準備
				option_fr.add("Center", pa1);
				// Frame uses BorderLayout by default, so the settings fill the centre and the
				// close button sits below.
				option_fr.add("South", btn1[0]);
				btn1[0].addActionListener(new OptionClose(Orbit2D.this));

				// 画面の出力
				option_fr.setBackground(new Color(0xc0,0xc0,0xc0));
				option_fr.setFont(new Font("Dialog", Font.PLAIN, 12));
				option_fr.setTitle("Configuration Panel");
				option_fr.setBounds(320, 240, 435, 360);
				option_fr.setVisible(true);
				option_fr.setResizable(false);

				cnv.repaint();
			}
		});

		btn[18] = new Button("天文小辞典");

		// The remaining control rows go in order: speed choice with the now button, the five
		// playback buttons, a spacer, the date fields, then hour, minute and the set button.
		pa_ctrl_5.setLayout(new GridLayout(1, 2));
		pa_ctrl.add(pa_ctrl_5);
		pa_ctrl_6.setLayout(new GridLayout(1, 5));
		pa_ctrl.add(pa_ctrl_6);
		pa_ctrl.add(new Label(""));
		pa_ctrl_7.setLayout(new GridLayout(1, 6));
		pa_ctrl.add(pa_ctrl_7);
		pa_ctrl_10.setLayout(new GridLayout(1, 3));
		pa_ctrl.add(pa_ctrl_10);

		// メイン画面の表示内容 //
        pa_ctrl.add(new Label(""));
		pa_ctrl.add(la6);
		pa_ctrl.add(cb[7]);
		pa_ctrl.add(cb[8]);

		// The database radio appears only when DATABASE is not 0.
		if(database_flag) pa_ctrl.add(cb[20]);

		pa_ctrl.add(new Label(""));
		pa_ctrl.add(la8);
		pa_ctrl.add(btn[17]);

		// ヘルプ //
		pa_info.setLayout(new BorderLayout());

		// ヘルプ文の設定
		ta_help.setFont(new Font("Dialog", Font.PLAIN, 10));
		// The help tab is read-only text fixed at startup, shown above the download button.
		ta_help.setEditable(false);
		ta_help.append("\n");
		ta_help.append(" 1　操作オプション\n\n");
		ta_help.append("　マウスによる視点の移動\n");
		ta_help.append("　　回転：左ドラッグ\n");
		ta_help.append("　　ズーム：中ドラッグ\n");
		ta_help.append("　　移動：右ドラッグ\n");
		ta_help.append("　※宇宙からの視点のみ\n\n\n");
		ta_help.append(" 2　各種データの参考元\n\n");
		ta_help.append("　「JPL DASTCOM Database」\n");
		ta_help.append("　　http://ssd.jpl.nasa.gov/\n");
		ta_help.append("　「理科年表 平成12年」\n");
		ta_help.append("　　国立天文台(編), 2000\n\n\n");
		ta_help.append(" 3　製品情報\n\n");
		ta_help.append("　制作者：山田一郎\n");
		ta_help.append("　　author@mail.example\n");
		ta_help.append("　　http://www.astro-motion.example/\n");
		ta_help.append("　ソフト名称：Astro Motion 3D\n");
		ta_help.append("　種類：フリーソフト\n\n");
		ta_help.append("　Copyright (C) 2002-2003,\n");
		ta_help.append("　　　　Ichiro YAMADA\n\n\n");
		btn[19] = new Button("最新版ダウンロード");
		btn[19].addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
					try {
						// DOWNLOAD chooses which of two fixed addresses showDocument asks the
						// browser to open; a malformed address is ignored.
						if(download_flag)
							getAppletContext().showDocument(
									new URL("http://www.astro-motion.example/index.html"));
						else
							getAppletContext().showDocument(
									new URL("http://www.astro-motion.example/AstroMotion/AstroMotion3D.exe"));
					} catch (MalformedURLException e2){
					}
			}
		});
		pa_info.add("Center", ta_help);
		pa_info.add("South", btn[19]);

		// カードの追加
		pa_main.setLayout(CL = new CardLayout());
		// CardLayout shows one card at a time and starts with the first added, so the canvas is
		// visible at startup and the database panel only after cb[20].
		pa_main.add("canvas", cnv); 
		pa_main.add("database", db);

		// DISP holds the display toggles, CTRL the view, date and mode controls, INFO the help.
		tab.addPanel("DISP", pa_disp);
		tab.addPanel("CTRL", pa_ctrl);
		tab.addPanel("INFO", pa_info);
		add("Center", tab);
		add("East", pa_main);
	}

	// 本体の実行ループ
	public void run(){
		// Calls cnv.run over and over with no exit; sleep(0) only yields, so any pacing must come
		// from cnv.run, and pausing depends on suspend.
		while (true) {
			cnv.run();
			try {
			 Thread.sleep(0);
			} catch(InterruptedException e){}
		}
	}

	// 本体の開始関数
	public void start() {
		// Only the first start creates a thread; it is started and suspended at once, so nothing
		// animates until << or >> resumes it.
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
			cnv.thread = thread;
			thread.suspend();
		}
	}

	// 本体の停止関数
	public void stop() {
		// Stops and drops the thread so that a later start() builds a fresh, suspended one.
		if (thread != null) {
			thread.stop();
			thread = null;
		}
	}

	// ユリウス日を年月日の文字列へ変換
	public String toGMT(double dd){
		// Converts a Julian date, passed as dd, to a calendar date; the fraction of a day reaches
		// only the day value, which is truncated on output. Trace for 2451545.0: mj 2451545, the
		// correction gives ix 15, iy 3 and mj 2451558, then 2453082; year 6715, iy 429 then 14,
		// day 1.5, month 14 becomes 1 and year 6715 - 4715 = 2000, so the result is 2000/01/01.
		NumberFormat nf1 = new DecimalFormat("0000");	// 年
		NumberFormat nf2 = new DecimalFormat("00");	// 他 

		// JDの変換用変数
		int mj,
			year,
			month;
		double day;
		int ix,
			iy;

		// JDから年月日へ変換
		mj = (int)(dd + 0.5);
		// Values at or above 2299161 get the extra ix - iy correction before the common steps.
		if(mj >= 2299161) {
			ix = (int)((mj - 1867216.25)/36524.25);
			iy = ix/4;
			mj = mj + 1 + ix - iy;
		}
		mj = mj + 1524;
		year = (int)((mj -122.1)/365.25);
		ix = (int)(365.25*year);
		iy = mj - ix;
		iy = (int)(iy/30.6001);
		month = iy;
		day = mj - ix - (int)(30.6001*iy) + (dd + 0.5 -(int)(dd + 0.5));

		// iy ends between 4 and 15: 14 and 15 become months 1 and 2 and take year - 4715, the rest
		// become month - 1 and take year - 4716.
		if(month < 13.5) month = month - 1;
		else month = month - 13;
		if(month > 2.5) year = year - 4716;
		else year = year - 4715;

		// The canvas's english_flag picks the format: the Japanese form puts a kanji unit after
		// year, month and day, the English form is yyyy/mm/dd, and both pad with zeros.
		String gmt;		// 日付文字列
		// JD変換(日本語)
		if(!cnv.planet.english_flag)
				gmt = new StringBuffer().append(nf1.format(year)).append("年")
									  .append(nf2.format(month)).append("月")
									  .append(nf2.format((int)day)).append("日").toString();
		// JD変換(英語)
		else
				gmt = new StringBuffer().append(nf1.format(year)).append("/")
									  .append(nf2.format(month)).append("/")
									  .append(nf2.format((int)day)).toString();
		return gmt;
	}
}
