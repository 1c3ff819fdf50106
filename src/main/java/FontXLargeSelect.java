/*
 * Sets the renderer's font size code to 2, the highest value any font listener writes, and
 * repaints the canvas.
 */
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FontXLargeSelect implements ItemListener {
    
    private final Orbit2D owner;
    
    FontXLargeSelect(Orbit2D applet) {
        owner = applet;
    }
    
    @Override
    public void itemStateChanged(ItemEvent event){
        owner.cnv.planet.font_size = 2;
        owner.cnv.repaint();
    }
}
