/*
 * Maps the scrollbar to a magnitude limit in tenths and shows it in labels[1], colouring that
 * label by its value, then repaints.
 */
import java.awt.Color;
import java.awt.Label;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class StarLevelAdjust implements AdjustmentListener {
    
    private final Label[] labels;
    private final Scrollbar scrollbar;
    private final Orbit2D owner;
    
    StarLevelAdjust(Label[] labels, Scrollbar scrollbar, Orbit2D applet) {
        this.labels = labels;
        this.scrollbar = scrollbar;
        owner = applet;
    }
    
    @Override
    public void adjustmentValueChanged(AdjustmentEvent event){
        // A scrollbar value of 56 gives a level of 5.6.
        owner.cnv.star_level = scrollbar.getValue() * 0.1;	//等級

        // Values of 57 and up, that is 5.7 or more, turn the readout dark red; 56 and below stay
        // black.
        if(scrollbar.getValue() > 56){
            labels[1].setForeground(new Color(200,0,0));
        }
        else{
            labels[1].setForeground(Color.black);
        }

        labels[1].setText("　"+owner.df1.format(owner.cnv.star_level));
        owner.cnv.repaint();
    }
}
