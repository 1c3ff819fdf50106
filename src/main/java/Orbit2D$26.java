import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Orbit2D$26 implements ActionListener {
    
    private final Orbit2D owner;
    
    Orbit2D$26(Orbit2D d) {
        owner = d;
    }
    
    @Override
    public void actionPerformed(ActionEvent event){
        owner.orbit_fr.dispose();
    }
}
