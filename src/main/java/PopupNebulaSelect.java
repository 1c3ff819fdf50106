/*
 * Sets the canvas popup mode to 2 and repaints; the popup listeners use 0 none, 1 stars, 2
 * nebulae, 3 planets.
 */
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class PopupNebulaSelect implements ItemListener {
    
    private final Orbit2D owner;
    
    PopupNebulaSelect(Orbit2D applet) {
        owner = applet;
    }
    
    @Override
    public void itemStateChanged(ItemEvent event){
        owner.cnv.popup_flag = 2;
        owner.cnv.repaint();
    }
}
