/*
 * Flips the nebula-name flag on each event instead of reading the checkbox, so the two agree only
 * if they start in step.
 */
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class NebulaNameToggle implements ItemListener {
    
    private final Orbit2D owner;
    
    NebulaNameToggle(Orbit2D applet) {
        owner = applet;
    }
    
    @Override
    public void itemStateChanged(ItemEvent event){
        owner.cnv.nebula_name_flag = ! owner.cnv.nebula_name_flag;	//メシエ天体名の表示
        owner.cnv.repaint();
    }
}
