/*
 * Flips the canvas triangle flag on each event rather than reading the checkbox, so both must
 * start in step.
 */
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class TriangleToggle implements ItemListener {
    
    private final Orbit2D owner;
    
    TriangleToggle(Orbit2D applet) {
        owner = applet;
    }
    
    @Override
    public void itemStateChanged(ItemEvent event){
        owner.cnv.triangle_flag = ! owner.cnv.triangle_flag;
        owner.cnv.repaint();
    }
}
