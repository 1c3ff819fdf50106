/*
 * Closes the option window by disposing owner.option_fr when the button's action fires.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionClose implements ActionListener {
    
    private final Orbit2D owner;
    
    OptionClose(Orbit2D applet) {
        owner = applet;
    }
    
    @Override
    public void actionPerformed(ActionEvent event){
        owner.option_fr.dispose();
    }
}
