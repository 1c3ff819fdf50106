/*
 * Selects local time by clearing both JST_flag and Julius_flag, a pair neither JapanTimeSelect nor
 * JulianDaySelect leaves, then repaints.
 */
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class LocalTimeSelect implements ItemListener {
    
    private final Orbit2D owner;
    
    LocalTimeSelect(Orbit2D applet) {
        owner = applet;
    }
    
    @Override
    public void itemStateChanged(ItemEvent event){
        owner.cnv.JST_flag = false;
        owner.cnv.Julius_flag = false;
        owner.cnv.repaint();
    }
}
