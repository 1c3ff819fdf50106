/*
 * Draws a row of overlapping trapezoid tab headers and tracks which one is selected, by mouse
 * click or the left and right arrow keys. addTab stores a name and repaints. paint rebuilds one
 * polygon per name, draws the unselected tabs from right to left, then redraws the selected one on
 * top and tells the parent TabPanel to show the card with that name. pushTab tests clicks against
 * the polygons kept from the latest paint, so paint and pushTab share the tab vector and the
 * selected index.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.Vector;

public class TabHead extends Canvas{
	//タブ名をベクトルで保持
	Vector names;
	//実際のタブ
	Vector tab;
	//タブの高さ
	int tabHeight = 20;
	//選択中のタブ
	int selected = 0;
	
	//コンストラクタ
	public TabHead(){
		//大きさ設定
		setSize(size().width,tabHeight);
		//ベクトルインスタンス生成
		names = new Vector();
	}
	
	//タブの追加
	public void addTab(String s){
		names.addElement(s);
		repaint();
	}
	
	//イベントハンドラ
	public boolean handleEvent(Event e){
		//マウスボタンが離されたらタブを選択
		if(e.id==Event.MOUSE_UP){
			pushTab(e.x,e.y);
			return true;
		}
		//アクションキーが押されたら
		if(e.id==Event.KEY_ACTION){
			//タブ移動
			if(e.key==Event.RIGHT){
				selected++;
				// Wraps forward: with three tabs, index 2 becomes 3, which is above 2, so it goes
				// back to 0; with no tabs it also lands on 0.
				if(selected>(names.size()-1)) selected=0;
				repaint();
			}else if(e.key==Event.LEFT){
				selected--;
				// Wraps backward: with three tabs, 0 becomes -1 and is set to 2; Math.max keeps it
				// at 0 when there are no tabs.
				if(selected<0) selected=Math.max(names.size()-1,0);
				repaint();
			}
			// Any action key is consumed here, not only left and right.
			return true;
		}
		return false;
	}

	//描画メソッド
	public void paint(Graphics g){
		//タブの台形を生成
		tab = new Vector();
		//タブ数を取得
		int s = names.size();
		//台形の幅、高さ取得
		int w = s>0 ? (size().width-(s+1)*tabHeight/2)/s : 0;
		// Tab width w leaves room for s+1 half-height slants; with width 330 and three tabs it is
		// (330-40)/3 = 96, and each tab spans w+h pixels.
		int h = size().height;
		int x = 0;
		//台形にタブを作成して配置
		for(int i=0;i<s;i++){
			int[] xp = new int[5];
			int[] yp = new int[5];
			// The two top points stay at y 0 because new int arrays start at zero, so the shape
			// climbs a slant of h/2 from the bottom-left corner, runs across w, and drops to
			// x+h+w.
			xp[0] = x;
			xp[1] = x+h/2-1;
			xp[2] = x+h/2+w;
			xp[3] = x+h+w;
			xp[4] = x;
			yp[0] = h-1;
			yp[3] = h-1;
			yp[4] = h-1;
			Polygon p = new Polygon(xp,yp,5);
			tab.addElement(p);
			// Stepping by w+h/2 makes each tab overlap the next by h/2; with h 20 and w 96, tab 0
			// spans 0 to 116 and tab 1 starts at 106.
			x += w+h/2;
		}
		//全てのタブを再描画
		for(int i=s-1;i>=0;i--){
			//タブの塗りつぶし
			g.setColor(Color.lightGray);
			// Looping from the last tab backward lets each left tab paint over the overlap of its
			// right neighbour.
			g.fillPolygon((Polygon)tab.elementAt(i));
			//タブの影
			g.setColor(Color.black);
			g.drawLine(((Polygon)tab.elementAt(i)).xpoints[2],((Polygon)tab.elementAt(i)).ypoints[2],
										(((Polygon)tab.elementAt(i)).xpoints[3]),((Polygon)tab.elementAt(i)).ypoints[3]);
			g.setColor(Color.gray);
			g.drawLine(((Polygon)tab.elementAt(i)).xpoints[2]-1,((Polygon)tab.elementAt(i)).ypoints[2],
										(((Polygon)tab.elementAt(i)).xpoints[3]-1),((Polygon)tab.elementAt(i)).ypoints[3]);
			//タブの枠線
			g.setColor(Color.white);
			g.drawLine(((Polygon)tab.elementAt(i)).xpoints[0],((Polygon)tab.elementAt(i)).ypoints[0],
										(((Polygon)tab.elementAt(i)).xpoints[1]),((Polygon)tab.elementAt(i)).ypoints[1]);
			g.drawLine(((Polygon)tab.elementAt(i)).xpoints[1],((Polygon)tab.elementAt(i)).ypoints[1],
										(((Polygon)tab.elementAt(i)).xpoints[2]-1),((Polygon)tab.elementAt(i)).ypoints[2]);
			g.drawLine(((Polygon)tab.elementAt(i)).xpoints[0],((Polygon)tab.elementAt(i)).ypoints[0],
										(((Polygon)tab.elementAt(i)).xpoints[3]),((Polygon)tab.elementAt(i)).ypoints[3]);
			//タブに文字を描画
			g.setColor(Color.gray);
			g.setFont(new Font("Courier",0,11));
			// The baseline (h+12)/2 is 16 at the default 20-pixel height, and the label starts
			// just right of the top-left corner.
			g.drawString((String)names.elementAt(i),((Polygon)tab.elementAt(i)).xpoints[1]+1,(h+12)/2);
		}
		//選択中のタブを再描画
		if(s>0){
			//塗りつぶし
			g.setColor(Color.lightGray);
			g.fillPolygon((Polygon)tab.elementAt(selected));
			// Drawing last puts the selected tab on top; the light gray outline also covers any
			// white base line under it, so it looks joined to the panel below.
			g.drawPolygon((Polygon)tab.elementAt(selected));
			//タブの影
			g.setColor(Color.black);
			g.drawLine(((Polygon)tab.elementAt(selected)).xpoints[2],((Polygon)tab.elementAt(selected)).ypoints[2],
										(((Polygon)tab.elementAt(selected)).xpoints[3]),((Polygon)tab.elementAt(selected)).ypoints[3]);
			g.setColor(Color.gray);
			g.drawLine(((Polygon)tab.elementAt(selected)).xpoints[2]-1,((Polygon)tab.elementAt(selected)).ypoints[2],
										(((Polygon)tab.elementAt(selected)).xpoints[3]-1),((Polygon)tab.elementAt(selected)).ypoints[3]);
			//タブの枠線
			g.setColor(Color.white);
			g.drawLine(((Polygon)tab.elementAt(selected)).xpoints[0],((Polygon)tab.elementAt(selected)).ypoints[0],
										(((Polygon)tab.elementAt(selected)).xpoints[1]),((Polygon)tab.elementAt(selected)).ypoints[1]);
			g.drawLine(((Polygon)tab.elementAt(selected)).xpoints[1],((Polygon)tab.elementAt(selected)).ypoints[1],
										(((Polygon)tab.elementAt(selected)).xpoints[2]-1),((Polygon)tab.elementAt(selected)).ypoints[2]);
			//選択中のタブの文字色を黒に変更
			g.setColor(Color.black);
			g.setFont(new Font("Courier",0,11));
			// The card switch happens here, so every repaint after a click or key press also
			// changes the shown panel; the parent must be a TabPanel for the cast to succeed.
			g.drawString((String)names.elementAt(selected),((Polygon)tab.elementAt(selected)).xpoints[1]+1,(h+12)/2);
			//表示パネル切替
			((TabPanel)getParent()).changePanel((String)names.elementAt(selected));
		}
	}
	
	//タブの位置でマウスがクリックされた
	private void pushTab(int x, int y){
		//どのタブがクリックされたか判定して選択状態に
		for(int i=0;i<names.size();i++){
			// Uses the polygons from the latest paint; where two tabs overlap the lower index
			// wins, matching the left tab drawn on top.
			if(((Polygon)tab.elementAt(i)).inside(x,y)){
				selected = i;
				break;
			}
		}
		// Repaints even when no tab was hit, and then the selection stays unchanged.
		repaint();
	}
}
