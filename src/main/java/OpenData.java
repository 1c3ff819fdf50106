/*
 * Wraps a URL that is resolved from a base and a relative spec and probed once when constructed.
 * Each read opens a new stream. The text comes back joined with a separator, and the public line
 * arrays and line count are filled as a side effect. Lines beyond 100000 throw
 * ArrayIndexOutOfBoundsException.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class OpenData{
    private URL url;
    private boolean connectable;
    public String[] line=new String[100000];
    public String[] ori_line=new String[100000];
    public int numb;

    /**
     * Leaves url null and connectable false, so every read returns null.
     */
    public OpenData() {}

   public OpenData(URL baseurl, String spec) {
       try{
           //connection
           url =new URL(baseurl, spec);
           InputStream is=null;
           // The stream is opened only to prove the URL is reachable and is closed at once; reads
           // reopen it.
           is=url.openStream();
           is.close();
           is=null;
           connectable=true;
       }catch(MalformedURLException e){
           url=null;
           connectable=false;
       }catch(IOException e){
           url=null;
           connectable=false;
       }
   }

  public boolean connectable(){
    return connectable;
  }

  public BufferedReader getBufferedReader(){
    if(connectable==false){
      return null;
    }
    try{
      // Uses the platform default charset for decoding.
      return new BufferedReader(new InputStreamReader(url.openStream()));
    }catch(IOException e){
      return null;
    }
  }

  public String getString(String seq){
    StringBuffer temp=null;

    temp=getStringBuffer(seq);
    if(temp==null){
      return null;
    }else{
      return temp.toString();
    }
  }

  /**
   * Returns null when not connectable, when the stream fails, or when no text was read.
   */
  public StringBuffer getStringBuffer(String seq){
    StringBuffer str=null;
    String s;
    BufferedReader br=null;
    if(connectable==false){
      return null;
    }
    try{
      str=new StringBuffer();
      br=getBufferedReader();
      if(br==null) return null;
      s=null;
      // Reset before each read, so line and ori_line hold only the latest read, in order.
      numb=0;
      while((s=br.readLine())!= null){
        str.append(s+seq);
        // Stores each line with the " E_O_L " suffix; ori_line gets the same string.
        line[numb]=s+" E_O_L ";
        ori_line[numb]=line[numb];
        numb++;
      }
      br.close();
      br=null;
      if(str.length()>0){
        return str;
      }else{
        return null;
      }
    }catch(IOException e){
      try{ br.close(); }catch(IOException e2){}
      return null;
    }
  }

  public URL getURL(){
    return url;
  }
}
