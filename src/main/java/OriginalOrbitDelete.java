/*
 * Hides the user-entered orbit by clearing the flag OriginalOrbitAdd sets; the stored orbital
 * values stay, then the canvas repaints.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OriginalOrbitDelete implements ActionListener {
    
    private final Orbit2D owner;
    
    OriginalOrbitDelete(Orbit2D applet) {
        owner = applet;
    }
    
    @Override
    public void actionPerformed(ActionEvent event){
        owner.cnv.ori_orbit_flag = false;
        owner.cnv.repaint();
    }
}
