import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reads a user orbit from textFields[0] to [5]: axis, perihelion distance, eccentricity, node,
 * inclination and perihelion argument. Text that is not a number throws NumberFormatException, and
 * the orbit stays hidden.
 */
final class OriginalOrbitAdd implements ActionListener {
    
    private final TextField[] textFields;
    private final Orbit2D owner;
    
    OriginalOrbitAdd(TextField[] fields, Orbit2D applet) {
        textFields = fields;
        owner = applet;
    }
    
    @Override
    public void actionPerformed(ActionEvent event){
        owner.cnv.ori_orbit_flag = false;
        owner.cnv.ori_axis = Double.valueOf(textFields[0].getText()).doubleValue();
        owner.cnv.ori_peridis = Double.valueOf(textFields[1].getText()).doubleValue();
        owner.cnv.ori_ecc = Double.valueOf(textFields[2].getText()).doubleValue();
        owner.cnv.ori_node = Double.valueOf(textFields[3].getText()).doubleValue();
        owner.cnv.ori_incl = Double.valueOf(textFields[4].getText()).doubleValue();
        owner.cnv.ori_peri = Double.valueOf(textFields[5].getText()).doubleValue();
        // The flag is cleared first and set only after all six values parse, so a failed parse
        // never draws an orbit of old and new values.
        owner.cnv.ori_orbit_flag = true;
        owner.cnv.repaint();
    }
}
