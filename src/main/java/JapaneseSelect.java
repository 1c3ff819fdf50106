/*
 * Switches the interface text to Japanese. The item handler writes Japanese captions to the same
 * headings, date labels, checkboxes, buttons, option-panel labels and database search fields that
 * EnglishSelect writes. It then clears the renderer's English flag and repaints. Because the index
 * sets match, alternating the two listeners fully swaps every caption they cover, while untouched
 * indices such as labels[1] and labels[4] keep their text.
 */
import java.awt.Checkbox;
import java.awt.Label;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class JapaneseSelect implements ItemListener {
    
    /**
     * Indices up to 17 are written, so this array must have at least 18 checkboxes, as
     * EnglishSelect also requires.
     */
    private final Checkbox[] checkboxes;
    private final Label[] labels;
    private final Orbit2D owner;
    
    JapaneseSelect(Checkbox[] checkboxes, Label[] labels, Orbit2D applet) {
        this.checkboxes = checkboxes;
        this.labels = labels;
        owner = applet;
    }
    
    /**
     * The event's state is ignored, so each delivered item change reapplies the Japanese text.
     */
    @Override
    public void itemStateChanged(ItemEvent event){
        owner.la2.setText(" - 彗星・小惑星の選択 -");
        owner.la3.setText(" - 表示の切り替え -");
        owner.la4.setText(" - 視点の制御 -");
        owner.la5.setText(" - 日付の制御 -");
        owner.la6.setText(" - メイン画面の表示内容 -");
        owner.la7.setText(" - 観測地の選択 -");
        owner.la8.setText(" - オプション機能 -");
        
        // Unit characters follow each date and time field here, including the day and minute
        // labels that the English version leaves empty.
        owner.la_date[0].setText("年");
        owner.la_date[1].setText("月");
        owner.la_date[2].setText("日");
        owner.la_date[3].setText("時");
        owner.la_date[4].setText("分");
        
        owner.cb[0].setLabel("惑星の表示");
        owner.cb[1].setLabel("惑星軌道の表示");
        owner.cb[2].setLabel("座標軸の表示");
        owner.cb[3].setLabel("天体名の表示");
        owner.cb[4].setLabel("スケールの表示");
        owner.cb[5].setLabel("恒星の表示");
        owner.cb[6].setLabel("奥行き（透視図法）表示");
        owner.cb[7].setLabel("宇宙からの視点");
        owner.cb[8].setLabel("地球からの視点");
        owner.cb[9].setLabel("高度・方位線の表示");
        owner.cb[10].setLabel("全天の表示");
        owner.cb[11].setLabel("星座名の表示");
        owner.cb[12].setLabel("星座線の表示");
        owner.cb[13].setLabel("昼光処理");
        
        owner.cb[16].setLabel("観測地の地図表示");
        owner.cb[17].setLabel("星の名称表示");
        owner.cb[18].setLabel("メシエ天体の表示");
        owner.cb[19].setLabel("彗星・小惑星の表示");
        owner.cb[20].setLabel("データベース検索");	//データベース検索
        
        // btn[0] and btn[6] to btn[16] keep their captions; only the listed buttons are
        // translated.
        owner.btn[1].setLabel("初期位置");
        owner.btn[2].setLabel("現在日時");
        owner.btn[3].setLabel("オリジナル軌道の追加");
        owner.btn[4].setLabel("設定");
        owner.btn[5].setLabel("設定");
        owner.btn[17].setLabel("詳細設定");
        owner.btn[18].setLabel("天文小辞典");
        owner.btn[19].setLabel("最新版ダウンロード");
        owner.btn[20].setLabel("移動");
        
        // labels[1] and labels[4] are skipped; RunSpeedAdjust and StarLevelAdjust write readouts
        // to those indices of their label arrays.
        labels[0].setText(" - 恒星の等級 -");
        labels[2].setText(" - 詳細情報の表示 -");
        labels[3].setText(" - アニメーション速度 -");
        labels[5].setText(" - 表示言語の選択 -");
        labels[6].setText(" - 時刻の表示方法 -");
        labels[7].setText(" - フォントサイズ -");
        labels[8].setText(" - ポップアップ情報 -");
        
        checkboxes[0].setLabel("天体の実色表現");
        checkboxes[1].setLabel("メシエ天体名");
        checkboxes[2].setLabel("地方時間表示");
        checkboxes[3].setLabel("日本時間表示");
        checkboxes[6].setLabel("主な恒星の名称");
        checkboxes[7].setLabel("その他の星座線");
        checkboxes[9].setLabel("ユリウス日表示");
        
        checkboxes[10].setLabel("小");
        checkboxes[11].setLabel("中");
        checkboxes[12].setLabel("大");
        checkboxes[13].setLabel("最大");
        checkboxes[14].setLabel("なし");
        checkboxes[15].setLabel("惑星・彗星...");
        checkboxes[16].setLabel("恒星");
        checkboxes[17].setLabel("メシエ天体");
        
        // The database search panel is relabelled too, keeping it in the same language as the main
        // window.
        owner.db.bt_search.setLabel("検索");	//データベース検索
        owner.db.cb_comet.setLabel("彗星");	//データベース検索
        owner.db.cb_asteroid.setLabel("小惑星");	//データベース検索
        owner.db.cb_csv.setLabel("CSV出力");	//データベース検索
        
        owner.db.la[0].setText("検索の対象");	//データベース検索
        owner.db.la[1].setText("天体名");	//データベース検索
        owner.db.la[2].setText("軌道長半径");	//データベース検索
        owner.db.la[3].setText("近日点距離");	//データベース検索
        owner.db.la[4].setText("離心率");	//データベース検索
        owner.db.la[5].setText("昇交点黄経");	//データベース検索
        owner.db.la[6].setText("軌道傾斜角");	//データベース検索
        owner.db.la[7].setText("近日点引数");	//データベース検索
        owner.db.la[8].setText("近日点通過");	//データベース検索
        owner.db.la[9].setText("平均近点角");	//データベース検索
        owner.db.la[10].setText("元　期");	//データベース検索
        
        // Cleared before the repaint so the redraw uses the non-English setting.
        owner.cnv.planet.english_flag = false;	//英語処理するか否か
        owner.cnv.repaint();
    }
}
