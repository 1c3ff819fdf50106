/*
 * Sets the renderer's font size code to 1 and repaints; the four font listeners span -1 for small
 * to 2 for extra large.
 */
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FontLargeSelect implements ItemListener {
    
    private final Orbit2D owner;
    
    FontLargeSelect(Orbit2D applet) {
        owner = applet;
    }
    
    @Override
    public void itemStateChanged(ItemEvent event){
        owner.cnv.planet.font_size = 1;
        owner.cnv.repaint();
    }
}
