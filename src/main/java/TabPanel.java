/*
 * Builds a tabbed container: a TabHead along the top and a CardLayout panel in the centre holding
 * one card per tab. addPanel adds the tab name to the head and the framed component as a card
 * under the same name. changePanel, called from TabHead's paint, shows the card that matches the
 * selected tab's name.
 */
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Panel;

public class TabPanel extends Panel{
	//コンストラクタ
	public TabPanel(){
		//背景色設定
		setBackground(Color.lightGray);
		//レイアウト選択(BorderLayout:東西南北の位置で配置）
		setLayout(new BorderLayout());
		//タブヘッド定義
		th = new TabHead();
		//実際に表示される中身のパネル
		p = new Panel();
		//カードレイアウト設定(OverlapLayout)
		p.setLayout(new CardLayout());
		//タブヘッドサイズ設定
		th.resize(size().width,20);
		//タブヘッド配置
		add("North",th);
		//中身配置
		add("Center",p);
	}

	//タブヘッド
	TabHead th;
	//実際に表示される中身のパネル
	Panel p;
	
	//タブ追加時に呼ばれる（パネル組み込み）
	public void addPanel(String s, Component c){
		//タブヘッドにタブ名を追加
		th.addTab(s);

		//パネルの周りに浮き出させるための色々パーツ
		Canvas cnv0 = new Canvas();
		// Five one-pixel canvases form a raised frame; their lengths come from this panel's size
		// at the time of the call.
		cnv0.setBackground(Color.black);
		cnv0.resize(size().width,1);
		Canvas cnv1 = new Canvas();
		cnv1.setBackground(Color.white);
		cnv1.resize(1,size().height);
		Canvas cnv2 = new Canvas();
		cnv2.setBackground(Color.black);
		cnv2.resize(1,size().height);
		Canvas cnv3 = new Canvas();
		cnv3.setBackground(Color.gray);
		cnv3.resize(size().width,1);
		Canvas cnv4 = new Canvas();
		cnv4.setBackground(Color.gray);
		cnv4.resize(1,size().height);
		//中身パネル定義
		Container pi = new Panel();
		//レイアウト設定
		pi.setLayout(new BorderLayout());
		//パーツを配置して中身パネルに
		pi.add("South",cnv3);
		// The inner panel gets a gray bottom and right edge around the component.
		pi.add("East",cnv4);
		pi.add("Center",c);
		//実際に表示するパネルにパネルを追加
		Container pt = new Panel();
		pt.setLayout(new BorderLayout());
		// The outer panel adds a black bottom, a white left and a black right edge around the
		// inner one, so the bottom and right edges are two-tone.
		pt.add("South",cnv0);
		pt.add("West",cnv1);
		pt.add("East",cnv2);
		pt.add("Center",pi);
		//中身一式に名前を付けてパネル追加
		p.add(s,pt);
		//表示更新
		repaint();
	}
	
	//パネル切替関数
	public void changePanel(String s){
		((CardLayout)p.getLayout()).show(p,s);
	}
}
