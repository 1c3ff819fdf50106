/*
 * Sets the canvas popup mode to 1, the value PopupStarSelect uses among the popup listeners' codes
 * 0 to 3, and repaints.
 */
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class PopupStarSelect implements ItemListener {
    
    private final Orbit2D owner;
    
    PopupStarSelect(Orbit2D applet) {
        owner = applet;
    }
    
    @Override
    public void itemStateChanged(ItemEvent event){
        owner.cnv.popup_flag = 1;
        owner.cnv.repaint();
    }
}
