/*
 * Switches the interface text to English. One item handler rewrites the owner's section headings,
 * date separators, checkbox and button captions, the option-panel labels and checkboxes it was
 * given, and the database search panel. It then sets the renderer's English flag and repaints.
 * JapaneseSelect writes to exactly the same indices, so switching between the two replaces every
 * caption either one touches. Indices that neither names, such as cb[14], cb[15], btn[0],
 * labels[1] and labels[4], keep their current text.
 */
import java.awt.Checkbox;
import java.awt.Label;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class EnglishSelect implements ItemListener {
    
    /**
     * Option-panel checkboxes; captions go to indices 0 to 3, 6, 7 and 9 to 17, so the array needs
     * at least 18 entries.
     */
    private final Checkbox[] checkboxes;
    /**
     * Option-panel labels, written at 0, 2, 3 and 5 to 8; StarLevelAdjust and RunSpeedAdjust write
     * readouts to indices 1 and 4 of their label arrays, which this handler leaves alone.
     */
    private final Label[] labels;
    private final Orbit2D owner;
    
    EnglishSelect(Checkbox[] checkboxes, Label[] labels, Orbit2D applet) {
        this.checkboxes = checkboxes;
        this.labels = labels;
        owner = applet;
    }
    
    /**
     * The event is not read, so any delivered item change relabels everything; running it again
     * only writes the same text.
     */
    @Override
    public void itemStateChanged(ItemEvent event){
        owner.la2.setText(" - Comets and Asteroids -");
        owner.la3.setText(" - Control of the Indication -");
        owner.la4.setText(" - Control of the View -");
        owner.la5.setText(" - Control of the Date-");
        owner.la6.setText(" - Contents of Main Window -");
        owner.la7.setText(" - Choice of the Area -");
        owner.la8.setText(" - Optional Function -");
        
        // Separators between the date and time fields; the day and minute labels are emptied here,
        // where the Japanese version puts unit characters.
        owner.la_date[0].setText("／");
        owner.la_date[1].setText("／");
        owner.la_date[2].setText("");
        owner.la_date[3].setText("：");
        owner.la_date[4].setText("");
        
        owner.cb[0].setLabel("Indicate Planets");
        owner.cb[1].setLabel("Indicate Planet Orbits");
        owner.cb[2].setLabel("Indicate Axis");
        owner.cb[3].setLabel("Indicate Planet Name");
        owner.cb[4].setLabel("Indicate Scale");
        owner.cb[5].setLabel("Indicate Fixed Stars");
        owner.cb[6].setLabel("Express the Depth");
        owner.cb[7].setLabel("View from the Space");
        owner.cb[8].setLabel("View from the Earth");
        owner.cb[9].setLabel("Indicate Direction Lines");
        owner.cb[10].setLabel("Indicate All-sky");
        owner.cb[11].setLabel("Constellation's Name");
        owner.cb[12].setLabel("Constellation's Line");
        owner.cb[13].setLabel("Express Daylight");
        
        owner.cb[16].setLabel("Indicate Area by the Map");
        owner.cb[17].setLabel("Indicate Star Name");
        owner.cb[18].setLabel("Indicate Messier Objects");
        owner.cb[19].setLabel("Comets and Asteroids");
        owner.cb[20].setLabel("Searching from Database");
        
        // btn[0] and btn[6] to btn[16] are not renamed and keep whatever caption they have.
        owner.btn[1].setLabel("Def Position");
        owner.btn[2].setLabel("Present Time");
        owner.btn[3].setLabel("Add Original Orbit");
        owner.btn[4].setLabel("Set");
        owner.btn[5].setLabel("Set");
        owner.btn[17].setLabel("Configuration Panel");
        owner.btn[18].setLabel("Astro Dictionary");
        owner.btn[19].setLabel("Update Now !!");
        owner.btn[20].setLabel("Jump");
        
        labels[0].setText(" - Magnitude of Fixed Stars -");
        labels[2].setText(" - Detailed Config -");
        labels[3].setText(" - Animation Speed -");
        labels[5].setText(" - Choice of Language -");
        labels[6].setText(" - Way of Time Indication -");
        labels[7].setText(" - Font Size -");
        labels[8].setText(" - Pop Up Information -");
        
        checkboxes[0].setLabel("Planets' True Color");
        checkboxes[1].setLabel("Messier's Name");
        checkboxes[2].setLabel("Local Time");
        checkboxes[3].setLabel("Japanese Time");
        checkboxes[6].setLabel("Fixed Stars' Name");
        checkboxes[7].setLabel("Other Stars' Line");
        checkboxes[9].setLabel("Julian Day (GMT)");
        
        checkboxes[10].setLabel("Small");
        checkboxes[11].setLabel("Medium");
        checkboxes[12].setLabel("Large");
        checkboxes[13].setLabel("X-Large");
        checkboxes[14].setLabel("None");
        checkboxes[15].setLabel("Planets,Comets...");
        checkboxes[16].setLabel("Fixed Stars");
        checkboxes[17].setLabel("Messier");
        
        // The search panel held by owner.db is relabelled as well, so it follows the language
        // choice of the main window.
        owner.db.bt_search.setLabel("Search");
        owner.db.cb_comet.setLabel("Comets");
        owner.db.cb_asteroid.setLabel("Asteroids");
        owner.db.cb_csv.setLabel("CSV out");
        
        owner.db.la[0].setText("Target");
        owner.db.la[1].setText("Planet Name");
        owner.db.la[2].setText("S.M.Axis [a]");
        owner.db.la[3].setText("P.D. [p]");
        owner.db.la[4].setText("Ecce. [e]");
        owner.db.la[5].setText("L.A. [W]");
        owner.db.la[6].setText("Incl. [i]");
        owner.db.la[7].setText("A.P. [w]");
        owner.db.la[8].setText("P.P. [T]");
        owner.db.la[9].setText("M.A. [M]");
        owner.db.la[10].setText("Epoch [Ep]");
        
        // Set before the repaint so the redraw already sees the language change.
        owner.cnv.planet.english_flag = true;	//英語処理するか否か
        
        owner.cnv.repaint();
    }
}
