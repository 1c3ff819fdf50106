import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class Orbit2D$59 implements ItemListener {
    
    private final Orbit2D owner;
    
    Orbit2D$59(Orbit2D d) {
        owner = d;
    }
    
    @Override
    public void itemStateChanged(ItemEvent event){
        owner.cnv.popup_flag = 2;
        owner.cnv.repaint();
    }
}
