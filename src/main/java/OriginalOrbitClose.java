/*
 * Closes the orbit-entry window by disposing owner.orbit_fr when the button's action fires.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OriginalOrbitClose implements ActionListener {
    
    private final Orbit2D owner;
    
    OriginalOrbitClose(Orbit2D applet) {
        owner = applet;
    }
    
    @Override
    public void actionPerformed(ActionEvent event){
        owner.orbit_fr.dispose();
    }
}
