/*
 * Sets the canvas popup mode to 3, the value PopupPlanetSelect uses among the popup listeners'
 * codes 0 to 3, and repaints.
 */
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class PopupPlanetSelect implements ItemListener {
    
    private final Orbit2D owner;
    
    PopupPlanetSelect(Orbit2D applet) {
        owner = applet;
    }
    
    @Override
    public void itemStateChanged(ItemEvent event){
        owner.cnv.popup_flag = 3;
        owner.cnv.repaint();
    }
}
