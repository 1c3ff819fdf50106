import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class Orbit2D$60 implements ItemListener {
    
    private final Orbit2D owner;
    
    Orbit2D$60(Orbit2D d) {
        owner = d;
    }
    
    @Override
    public void itemStateChanged(ItemEvent event){
        owner.cnv.planet.font_size = -1;	//フォントサイズ
        owner.cnv.repaint();
    }
}
