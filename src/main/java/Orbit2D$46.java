import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class Orbit2D$46 implements ItemListener {
    
    private final Orbit2D owner;
    
    Orbit2D$46(Orbit2D d) {
        owner = d;
    }
    
    @Override
    public void itemStateChanged(ItemEvent event){
        owner.cnv.planet.star_color_flag = ! owner.cnv.planet.star_color_flag;	//星の着色処理
        owner.cnv.repaint();
    }
}
