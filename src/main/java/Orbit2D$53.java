import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class Orbit2D$53 implements ItemListener {
    
    private final Orbit2D owner;
    
    Orbit2D$53(Orbit2D d) {
        owner = d;
    }
    
    @Override
    public void itemStateChanged(ItemEvent event){
        owner.cnv.JST_flag = false;
        owner.cnv.Julius_flag = false;
        owner.cnv.repaint();
    }
}
