import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class Orbit2D$47 implements ItemListener {
    
    private final Orbit2D owner;
    
    Orbit2D$47(Orbit2D d) {
        owner = d;
    }
    
    @Override
    public void itemStateChanged(ItemEvent event){
        owner.cnv.star_name2_flag = ! owner.cnv.star_name2_flag;
        owner.cnv.repaint();
    }
}
