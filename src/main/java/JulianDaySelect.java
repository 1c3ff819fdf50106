/*
 * Selects the Julian day display by clearing JST_flag and setting Julius_flag, then repaints; both
 * flags off means local time.
 */
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class JulianDaySelect implements ItemListener {
    
    private final Orbit2D owner;
    
    JulianDaySelect(Orbit2D applet) {
        owner = applet;
    }
    
    @Override
    public void itemStateChanged(ItemEvent event){
        owner.cnv.JST_flag = false;
        owner.cnv.Julius_flag = true;
        owner.cnv.repaint();
    }
}
