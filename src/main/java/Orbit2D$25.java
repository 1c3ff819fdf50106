import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Orbit2D$25 implements ActionListener {
    
    private final Orbit2D owner;
    
    Orbit2D$25(Orbit2D d) {
        owner = d;
    }
    
    @Override
    public void actionPerformed(ActionEvent event){
        owner.cnv.ori_orbit_flag = false;
        owner.cnv.repaint();
    }
}
