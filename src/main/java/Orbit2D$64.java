import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Orbit2D$64 implements ActionListener {
    
    private final Orbit2D owner;
    
    Orbit2D$64(Orbit2D d) {
        owner = d;
    }
    
    @Override
    public void actionPerformed(ActionEvent event){
        owner.option_fr.dispose();
    }
}
