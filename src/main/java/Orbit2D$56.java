import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class Orbit2D$56 implements ItemListener {
    
    private final Orbit2D owner;
    
    Orbit2D$56(Orbit2D d) {
        owner = d;
    }
    
    @Override
    public void itemStateChanged(ItemEvent event){
        owner.cnv.popup_flag = 0;	//ポップアップ消去
        owner.cnv.repaint();
    }
}
