import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class Orbit2D$49 implements ItemListener {
    
    private final Orbit2D owner;
    
    Orbit2D$49(Orbit2D d) {
        owner = d;
    }
    
    @Override
    public void itemStateChanged(ItemEvent event){
        owner.cnv.nebula_name_flag = ! owner.cnv.nebula_name_flag;	//メシエ天体名の表示
        owner.cnv.repaint();
    }
}
