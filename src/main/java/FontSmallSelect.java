/*
 * Sets the renderer's font size code to -1, the lowest value any font listener writes, and
 * repaints the canvas.
 */
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FontSmallSelect implements ItemListener {
    
    private final Orbit2D owner;
    
    FontSmallSelect(Orbit2D applet) {
        owner = applet;
    }
    
    @Override
    public void itemStateChanged(ItemEvent event){
        owner.cnv.planet.font_size = -1;	//フォントサイズ
        owner.cnv.repaint();
    }
}
