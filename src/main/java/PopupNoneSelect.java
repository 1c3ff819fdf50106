/*
 * Sets the popup mode to 0, the value the popup listeners use for no popup information, and
 * repaints the canvas.
 */
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class PopupNoneSelect implements ItemListener {
    
    private final Orbit2D owner;
    
    PopupNoneSelect(Orbit2D applet) {
        owner = applet;
    }
    
    @Override
    public void itemStateChanged(ItemEvent event){
        owner.cnv.popup_flag = 0;	//ポップアップ消去
        owner.cnv.repaint();
    }
}
