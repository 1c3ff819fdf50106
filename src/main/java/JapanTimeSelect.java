/*
 * Selects Japan time by setting JST_flag and clearing Julius_flag, so only one time mode is on,
 * then repaints.
 */
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class JapanTimeSelect implements ItemListener {
    
    private final Orbit2D owner;
    
    JapanTimeSelect(Orbit2D applet) {
        owner = applet;
    }
    
    @Override
    public void itemStateChanged(ItemEvent event){
        owner.cnv.JST_flag = true;
        owner.cnv.Julius_flag = false;
        owner.cnv.repaint();
    }
}
