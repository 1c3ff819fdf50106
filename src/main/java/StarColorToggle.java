/*
 * Flips the renderer's star-colour flag on each event rather than reading the checkbox, so both
 * must start in step.
 */
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class StarColorToggle implements ItemListener {
    
    private final Orbit2D owner;
    
    StarColorToggle(Orbit2D applet) {
        owner = applet;
    }
    
    @Override
    public void itemStateChanged(ItemEvent event){
        owner.cnv.planet.star_color_flag = ! owner.cnv.planet.star_color_flag;	//星の着色処理
        owner.cnv.repaint();
    }
}
