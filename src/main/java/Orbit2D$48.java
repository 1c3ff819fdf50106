import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class Orbit2D$48 implements ItemListener {
    
    private final Orbit2D owner;
    
    Orbit2D$48(Orbit2D d) {
        owner = d;
    }
    
    @Override
    public void itemStateChanged(ItemEvent event){
        owner.cnv.triangle_flag = ! owner.cnv.triangle_flag;
        owner.cnv.repaint();
    }
}
