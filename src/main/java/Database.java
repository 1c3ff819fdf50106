/*
 * Builds an AWT search form for orbital elements of comets and asteroids and holds the loaded
 * objects in parallel arrays. setURL makes an OpenData for a resource and checks that it opens.
 * setBuffer then reads the whole resource, which also fills the line array and count that
 * openFile1 parses from fixed columns. The search button scans rows 0..number-1, keeps those of
 * the selected type whose name and every enabled range match, and writes a header plus the kept
 * rows to the text area. Calls must run in that order: setURL, setBuffer, then openFile1.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;

/**
 * The layout is two rows: the search panel on top and the read-only result area below.
 */
class Database extends Orbit2D{
  Panel pa_search=new Panel();
  Button bt_search;
  /**
   * Holds 11 captions, one per form row; la[0] labels the comet/asteroid choice and la[1]..la[10]
   * label the name and range rows.
   */
  Label la[]=new Label[11];
  TextField tf_status,tf_planetName,tf_axis_min,tf_axis_max;
  TextField tf_peridis_min,tf_peridis_max,tf_ecc_min,tf_ecc_max,tf_node_min,tf_node_max;
  TextField tf_incl_min,tf_incl_max,tf_peri_min,tf_peri_max;
  TextField tf_date_min,tf_date_max;
  TextField tf_m0_min,tf_m0_max,tf_ep_date_min,tf_ep_date_max;
  TextArea ta=new TextArea("");
  Checkbox cb_comet,cb_asteroid,cb_csv;
  CheckboxGroup cbgroup=new CheckboxGroup();
  OpenData od=new OpenData();

  /**
   * All element arrays are parallel: index i describes one object, and only indexes below number
   * hold data. Capacity is 100000 rows in total across all loads, and one more row throws
   * ArrayIndexOutOfBoundsException.
   */
  String[] planetName=new String[100000];
  double[] axis=new double[100000],peridis=new double[100000],ecc=new double[100000];
  double[] node=new double[100000],incl=new double[100000],peri=new double[100000];
  int[] year=new int[100000],month=new int[100000];
  double[] day=new double[100000],m0=new double[100000];
  int[] ep_year=new int[100000],ep_month=new int[100000];
  int[] ep_day=new int[100000];
  /**
   * Stores the drive value passed to openFile1; the search matches comets on 1 and asteroids only
   * on 2.
   */
  int[] platype=new int[100000];
  /**
   * Count of loaded rows and next free index. It only grows, so each openFile1 call appends after
   * earlier loads.
   */
  int number=0;
  /**
   * 1 means comet search and 2 means asteroid search; the radio listeners keep it in step with the
   * checkbox group.
   */
  int search_type=1;
  /**
   * Flipped on every item event of cb_csv, so starting from false it tracks the checkbox state.
   */
  boolean csv_flag=false;

  /**
   * Whole resource text with lines joined by single spaces; valid only while set_buffer_flag is
   * true.
   */
  private String buffer=null;
  private boolean set_URL_flag=false,set_buffer_flag=false;

  /**
   * The default ranges start in comet mode. The date bounds are yyyymmdd numbers, compared later
   * against year*10000+month*100+day.
   */
  public Database(String fontname,int size){
    tf_status=new TextField("");
    tf_planetName=new TextField("");
    tf_axis_min=new TextField("0.0");tf_peridis_min=new TextField("0.0");tf_ecc_min=new TextField("0.0");
    tf_node_min=new TextField("0.0");tf_incl_min=new TextField("0.0");tf_peri_min=new TextField("0.0");
    tf_m0_min=new TextField("0.0");
    tf_axis_max=new TextField("2.5");tf_peridis_max=new TextField("1.0");tf_ecc_max=new TextField("1.0");
    tf_node_max=new TextField("360.0");tf_peri_max=new TextField("360.0");tf_m0_max=new TextField("360.0");
    tf_incl_max=new TextField("180.0");
    tf_date_min=new TextField("19000101");tf_date_max=new TextField("20991231");
    tf_ep_date_min=new TextField("19000101");tf_ep_date_max=new TextField("20991231");
    cb_comet=new Checkbox("彗星",cbgroup,true);
    cb_asteroid=new Checkbox("小惑星",cbgroup,false);
    cb_csv=new Checkbox("CSV出力",false);
    bt_search=new Button("検索");
    la[0]=new Label("検索の対象");la[1]=new Label("天体名");
    la[2]=new Label("軌道長半径");la[3]=new Label("近日点距離");
    la[4]=new Label("離心率");la[5]=new Label("昇交点黄経");
    la[6]=new Label("軌道傾斜角");la[7]=new Label("近日点引数");
    la[8]=new Label("近日点通過");la[9]=new Label("平均近点角");
    la[10]=new Label("元　期");

    setLayout(new GridLayout(2,1));
    setFont(new Font("Dialog",Font.PLAIN,size));
    ta.setFont(new Font(fontname,Font.PLAIN,size));
    // 14 rows by 6 columns gives 84 cells. makePanel must add exactly that many components in row
    // order, so inserting or removing one shifts every later cell.
    pa_search.setLayout(new GridLayout(14,6));

    makePanel();
    add(pa_search);add(ta);

    pa_search.setBackground(new Color(180,180,180));
    ta.setForeground(Color.black);
    ta.setBackground(Color.white);
    ta.setEditable(false);
  }

  /**
   * Pads s on the right with spaces up to length; longer strings come back unchanged, so columns
   * stay aligned only while values fit. Example: ("1.5", 5) gives "1.5" plus two spaces.
   */
  public String decideLength(String s, int length){
    for(int i=s.length();i<length;i++){
      s=s+" ";
    }
    return s;
  }

  /**
   * Fills the grid with labels, fields and listeners, and wires the search button that builds the
   * result text.
   */
  public void makePanel(){
    pa_search.add(new Label(""));pa_search.add(new Label(""));pa_search.add(new Label(""));
    pa_search.add(new Label(""));pa_search.add(new Label(""));pa_search.add(new Label(""));
    //Line1
    pa_search.add(new Label(""));
    pa_search.add(la[0]);pa_search.add(cb_comet);pa_search.add(cb_asteroid);pa_search.add(bt_search);
    pa_search.add(new Label(""));
    //Line2
    pa_search.add(new Label(""));pa_search.add(new Label(""));
    pa_search.add(new Label(""));pa_search.add(new Label(""));
    pa_search.add(cb_csv);pa_search.add(new Label(""));
    // The "Line2" block spans two grid rows: the CSV checkbox row, then the name field and the
    // status box.
    pa_search.add(new Label(""));
    pa_search.add(la[1]);pa_search.add(tf_planetName);
    pa_search.add(new Label(""));pa_search.add(tf_status);pa_search.add(new Label(""));
    //Line3
    pa_search.add(new Label(""));
    pa_search.add(la[2]);pa_search.add(tf_axis_min);pa_search.add(new Label("　　～"));
    pa_search.add(tf_axis_max);pa_search.add(new Label(""));
    //Line4
    pa_search.add(new Label(""));
    pa_search.add(la[3]);pa_search.add(tf_peridis_min);pa_search.add(new Label("　　～"));
    pa_search.add(tf_peridis_max);pa_search.add(new Label(""));
    //Line5
    pa_search.add(new Label(""));
    pa_search.add(la[4]);pa_search.add(tf_ecc_min);pa_search.add(new Label("　　～"));
    pa_search.add(tf_ecc_max);pa_search.add(new Label(""));
    //Line6
    pa_search.add(new Label(""));
    pa_search.add(la[5]);pa_search.add(tf_node_min);pa_search.add(new Label("　　～"));
    pa_search.add(tf_node_max);pa_search.add(new Label(""));
    //Line7
    pa_search.add(new Label(""));
    pa_search.add(la[6]);pa_search.add(tf_incl_min);pa_search.add(new Label("　　～"));
    pa_search.add(tf_incl_max);pa_search.add(new Label(""));
    //Line8
    pa_search.add(new Label(""));
    pa_search.add(la[7]);pa_search.add(tf_peri_min);pa_search.add(new Label("　　～"));
    pa_search.add(tf_peri_max);pa_search.add(new Label(""));
    //Line9
    pa_search.add(new Label(""));
    pa_search.add(la[8]);pa_search.add(tf_date_min);pa_search.add(new Label("　　～"));
    pa_search.add(tf_date_max);pa_search.add(new Label(""));
    //Line10
    pa_search.add(new Label(""));
    pa_search.add(la[9]);pa_search.add(tf_m0_min);pa_search.add(new Label("　　～"));
    pa_search.add(tf_m0_max);pa_search.add(new Label(""));
    //Line11
    pa_search.add(new Label(""));
    pa_search.add(la[10]);pa_search.add(tf_ep_date_min);pa_search.add(new Label("　　～"));
    pa_search.add(tf_ep_date_max);pa_search.add(new Label(""));
    //Last Line
    pa_search.add(new Label(""));pa_search.add(new Label(""));pa_search.add(new Label(""));
    pa_search.add(new Label(""));pa_search.add(new Label(""));pa_search.add(new Label(""));

    // These fields start disabled to match the initial comet selection; the radio listeners swap
    // them later.
    tf_axis_min.setEnabled(false);tf_axis_max.setEnabled(false);
    tf_m0_min.setEnabled(false);tf_m0_max.setEnabled(false);
    tf_ep_date_min.setEnabled(false);tf_ep_date_max.setEnabled(false);
    // The status box only shows search progress, so the user cannot edit it.
    tf_status.setBackground(Color.gray);tf_status.setEnabled(false);

    // 彗星をクリックしたときに, 小惑星パラメータをdisableにする
    cb_comet.addItemListener(new ItemListener(){
      public void itemStateChanged(ItemEvent e){
        tf_peridis_min.setEnabled(true);tf_peridis_max.setEnabled(true);
        tf_date_min.setEnabled(true);tf_date_max.setEnabled(true);
        tf_axis_min.setEnabled(false);tf_axis_max.setEnabled(false);
        tf_m0_min.setEnabled(false);tf_m0_max.setEnabled(false);
        tf_ep_date_min.setEnabled(false);tf_ep_date_max.setEnabled(false);
        // Comet mode uses perihelion distance and perihelion date and ignores semi-major axis,
        // mean anomaly and epoch.
        search_type=1;
      }
    });

    // 小惑星をクリックしたときに, 彗星パラメータをdisableにする
    cb_asteroid.addItemListener(new ItemListener(){
      public void itemStateChanged(ItemEvent e){
        tf_peridis_min.setEnabled(false);tf_peridis_max.setEnabled(false);
        tf_date_min.setEnabled(false);tf_date_max.setEnabled(false);
        tf_axis_min.setEnabled(true);tf_axis_max.setEnabled(true);
        tf_m0_min.setEnabled(true);tf_m0_max.setEnabled(true);
        tf_ep_date_min.setEnabled(true);tf_ep_date_max.setEnabled(true);
        // Asteroid mode uses semi-major axis, mean anomaly and epoch instead of perihelion
        // distance and date.
        search_type=2;
      }
    });

    // CSV出力
    cb_csv.addItemListener(new ItemListener(){
      public void itemStateChanged(ItemEvent e){
        csv_flag=!csv_flag;
      }
    });

    // 検索した時のアクション
    bt_search.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        String s="";
        double data;
        int percent;
        // Clearing first means a NumberFormatException from an unparsable bound field leaves the
        // area empty.
        ta.setText("");
        for(int i=0;i<number;i++){
          // The loop only runs while number > 0, so this never divides by zero. The product stays
          // below 10,000,000 and cannot overflow an int.
          percent=i*100/number;
          tf_status.setText("Search: "+percent+"%");
          // 彗星の場合
          if(search_type==1 && platype[i]==1 && planetName[i].indexOf(tf_planetName.getText())>=0){
            // Packs the perihelion date into one number for range checks; for example 2024, 3,
            // 15.5 gives 20240315.5. The day keeps its fraction.
            data=(year[i]*10000)+(month[i]*100)+day[i];
            // Every bound is inclusive and is reparsed from its field for each row. An empty or
            // non-numeric field throws NumberFormatException and ends the search.
            if(peridis[i]>=Double.valueOf(tf_peridis_min.getText())
              && peridis[i]<=Double.valueOf(tf_peridis_max.getText())){
              if(ecc[i]>=Double.valueOf(tf_ecc_min.getText())
                && ecc[i]<=Double.valueOf(tf_ecc_max.getText())){
                if(node[i]>=Double.valueOf(tf_node_min.getText())
                  && node[i]<=Double.valueOf(tf_node_max.getText())){
                  if(incl[i]>=Double.valueOf(tf_incl_min.getText())
                    && incl[i]<=Double.valueOf(tf_incl_max.getText())){
                    if(peri[i]>=Double.valueOf(tf_peri_min.getText())
                      && peri[i]<=Double.valueOf(tf_peri_max.getText())){
                      if(data >=Double.valueOf(tf_date_min.getText())
                        && data <=Double.valueOf(tf_date_max.getText())){
                        if(csv_flag==false){
                          // Fixed-width comet row: name in 45 characters, then five values in 12
                          // each, then the date as year/month/day.
                          s=s+""+decideLength(planetName[i],45)
                            +decideLength(String.valueOf(peridis[i]),12)
                            +decideLength(String.valueOf(ecc[i]),12)
                            +decideLength(String.valueOf(node[i]),12)
                            +decideLength(String.valueOf(incl[i]),12)
                            +decideLength(String.valueOf(peri[i]),12)
                            +year[i]+"/"+month[i]+"/"+day[i]+"\n";
                        }else{
                          // CSV row with the same fields in the same order; no values are quoted.
                          s=s+""+planetName[i]+","+peridis[i]+","+ecc[i]+","+node[i]+","+
                          incl[i]+","+peri[i]+","+year[i]+"/"+month[i]+"/"+day[i]+"\n";
                        }
                      }
                    }
                  }
                }
              }
            }
          }
          // 小惑星の場合
          if(search_type==2 && platype[i]==2 && planetName[i].indexOf(tf_planetName.getText())>=0){
            // Epoch packed as a whole number, for example 2023/9/13 gives 20230913, compared with
            // the epoch bounds.
            data=(ep_year[i]*10000)+(ep_month[i]*100)+ep_day[i];
            if(axis[i]>=Double.valueOf(tf_axis_min.getText())
              && axis[i]<=Double.valueOf(tf_axis_max.getText())){
              if(ecc[i]>=Double.valueOf(tf_ecc_min.getText())
                && ecc[i]<=Double.valueOf(tf_ecc_max.getText())){
                if(node[i]>=Double.valueOf(tf_node_min.getText())
                  && node[i]<=Double.valueOf(tf_node_max.getText())){
                  if(incl[i]>=Double.valueOf(tf_incl_min.getText())
                    && incl[i]<=Double.valueOf(tf_incl_max.getText())){
                    if(peri[i]>=Double.valueOf(tf_peri_min.getText())
                      && peri[i]<=Double.valueOf(tf_peri_max.getText())){
                      if(m0[i]>=Double.valueOf(tf_m0_min.getText())
                        && m0[i]<=Double.valueOf(tf_m0_max.getText())){
                        if(data >=Double.valueOf(tf_ep_date_min.getText())
                          && data <=Double.valueOf(tf_ep_date_max.getText())){
                          if(csv_flag==false){
                            // Asteroid rows use a 40-character name, six 12-character values and a
                            // 13-character mean anomaly column before the epoch.
                            s=s+""+decideLength(planetName[i],40)
                              +decideLength(String.valueOf(axis[i]),12)
                              +decideLength(String.valueOf(ecc[i]),12)
                              +decideLength(String.valueOf(node[i]),12)
                              +decideLength(String.valueOf(incl[i]),12)
                              +decideLength(String.valueOf(peri[i]),12)
                              +decideLength(String.valueOf(m0[i]),13)
                              +ep_year[i]+"/"+ep_month[i]+"/"+ep_day[i]+"\n";
                          }else{
                            s=s+""+planetName[i]+","+axis[i]+","+ecc[i]+","+node[i]+","+
                            incl[i]+","+peri[i]+","+m0[i]+","+
                            ep_year[i]+"/"+ep_month[i]+"/"+ep_day[i]+"\n";
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        // The header is written only after the scan, because setText replaces everything in the
        // area; the matched rows are appended after it.
        tf_status.setText("");
        // Header widths match the decideLength widths used for the rows of the same type.
        if(csv_flag==false){
          if(search_type==1){
            ta.setText("Num/Name                                     q           e           W           i           w           Tp\n");
          }else{
            ta.setText("Num/Name                                a           e           W           i           w           M            Ep\n");
          }
          ta.appendText("-----------------------------------------------------------------------------------------------------------------------------\n");
        }else{
          if(search_type==1){
            ta.setText("Num/Name,q,e,W,i,w,Tp\n");
          }else{
            ta.setText("Num/Name,a,e,W,i,w,M,Ep\n");
          }
        }
        ta.appendText(s);
      }
    });
  }

  // 読み込んだ行(3行目以降)を固定幅で解析する. drive==1 は彗星, それ以外は小惑星
  public boolean openFile1(int drive){
    int comet_num=0,astr_num=0;
    String aaaa="",bbbb="";
    for(int j=2;j<od.numb;j++){
      // Removes the 7-character " E_O_L " suffix that OpenData appends to each stored line, which
      // restores the original text.
      aaaa=od.ori_line[j].substring(0,od.ori_line[j].length()-7);
      if(drive==1){
        String temp="";
        int start=0,end=38;
        temp=aaaa.substring(start,end);
        // Trims spaces from both ends of the first 38 characters to get the name; temp starts at
        // offset 0, so its offsets equal those of aaaa.
        while(temp.substring(start,start+1).equals(" ")){start++;}
        while(temp.substring(end-1,end).equals(" ")){end--;}
        planetName[number]=aaaa.substring(start,end);
        // Comet elements come from fixed character columns. Double.valueOf ignores surrounding
        // spaces, so right-aligned numbers parse.
        peridis[number]=Double.valueOf(aaaa.substring(44,54));
        ecc[number]=Double.valueOf(aaaa.substring(55,65));
        incl[number]=Double.valueOf(aaaa.substring(66,75));
        peri[number]=Double.valueOf(aaaa.substring(76,85));
        node[number]=Double.valueOf(aaaa.substring(86,95));
        year[number]=Integer.valueOf(aaaa.substring(96,100));
        month[number]=Integer.valueOf(aaaa.substring(100,102));
        // The day is a double, so a fractional perihelion day is kept.
        day[number]=Double.valueOf(aaaa.substring(102,110));
      }else{
        String temp="";
        int start=0,end=36;
        temp=aaaa.substring(start,end);
        while(temp.substring(start,start+1).equals(" ")){start++;}
        while(temp.substring(end-1,end).equals(" ")){end--;}
        planetName[number]=aaaa.substring(start,end);
        // Asteroid columns differ from comet columns: the name is in 0-36 and the elements start
        // at column 57.
        axis[number]=Double.valueOf(aaaa.substring(57,69));
        ecc[number]=Double.valueOf(aaaa.substring(71,81));
        incl[number]=Double.valueOf(aaaa.substring(83,92));
        node[number]=Double.valueOf(aaaa.substring(94,103));
        peri[number]=Double.valueOf(aaaa.substring(105,114));
        m0[number]=Double.valueOf(aaaa.substring(116,127));
        // The epoch is read as compact yyyymmdd digits at columns 36-44; Integer.valueOf does not
        // skip spaces, so these columns must be digits only.
        ep_year[number]=Integer.valueOf(aaaa.substring(36,40));
        ep_month[number]=Integer.valueOf(aaaa.substring(40,42));
        ep_day[number]=Integer.valueOf(aaaa.substring(42,44));
      }
      platype[number]=drive;
      number++;
    }
    // Returns true after all lines parse; a parse error is thrown instead of returned.
    return true;
  }

  /**
   * Returns false when setURL has not succeeded or the resource reads as empty. Reading it also
   * refills od.ori_line and od.numb, which openFile1 depends on.
   */
  public boolean setBuffer(){
    if(set_URL_flag==false){
      buffer=null;
      set_buffer_flag=false;
      return set_buffer_flag;
    }

    buffer=od.getString(" ");
    if(buffer==null){
      set_buffer_flag=false;
      return set_buffer_flag;
    }else{
      set_buffer_flag=true;
      return set_buffer_flag;
    }
  }

  /**
   * Replaces od and clears any earlier buffer, so setBuffer must run again before openFile1 for
   * the new resource.
   */
  public boolean setURL(URL base, String arg){
    buffer=null;
    set_buffer_flag=false;
    // The new OpenData tests the URL by opening and closing a stream once, and connectable reports
    // the outcome.
    od =new OpenData(base,arg);
    if(od.connectable() == false){
      set_URL_flag=false;
      return set_URL_flag;
    }else{
      set_URL_flag=true;
      return set_URL_flag;
    }
  }
}
