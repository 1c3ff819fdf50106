import java.awt.Label;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class Orbit2D$50 implements AdjustmentListener {
    
    private final Label[] labels;
    private final Scrollbar scrollbar2;
    private final Orbit2D owner;
    
    Orbit2D$50(Label[] labels, Scrollbar scrollbar, Orbit2D d) {
        this.labels = labels;
        this.scrollbar2 = scrollbar;
        owner = d;
    }
    
    @Override
    public void adjustmentValueChanged(AdjustmentEvent event){
        owner.cnv.run_fps = scrollbar2.getValue();

        // Integer milliseconds per frame, truncated: 30 fps gives 33, 7 fps gives 142.
        owner.cnv.run_interval = 1000 / owner.cnv.run_fps;
        labels[4].setText("　"+owner.cnv.run_fps+" fps");
        owner.cnv.repaint();
    }
}
