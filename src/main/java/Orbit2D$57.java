import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class Orbit2D$57 implements ItemListener {
    
    private final Orbit2D owner;
    
    Orbit2D$57(Orbit2D d) {
        owner = d;
    }
    
    @Override
    public void itemStateChanged(ItemEvent event){
        owner.cnv.popup_flag = 3;
        owner.cnv.repaint();
    }
}
