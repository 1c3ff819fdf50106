/*
 * Flips the canvas star-name flag on each event rather than reading the checkbox, so both must
 * start in step.
 */
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class StarNameToggle implements ItemListener {
    
    private final Orbit2D owner;
    
    StarNameToggle(Orbit2D applet) {
        owner = applet;
    }
    
    @Override
    public void itemStateChanged(ItemEvent event){
        owner.cnv.star_name2_flag = ! owner.cnv.star_name2_flag;
        owner.cnv.repaint();
    }
}
