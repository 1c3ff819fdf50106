/*
 * Sets the renderer's font size code to 0, the middle of the -1 to 2 range the font listeners use,
 * then repaints.
 */
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FontMediumSelect implements ItemListener {
    
    private final Orbit2D owner;
    
    FontMediumSelect(Orbit2D applet) {
        owner = applet;
    }
    
    @Override
    public void itemStateChanged(ItemEvent event){
        owner.cnv.planet.font_size = 0;
        owner.cnv.repaint();
    }
}
