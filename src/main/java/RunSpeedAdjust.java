/*
 * Copies the speed scrollbar's value into the canvas frame rate, derives the frame interval from
 * it, shows the rate in labels[4] and repaints.
 */
import java.awt.Label;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class RunSpeedAdjust implements AdjustmentListener {
    
    private final Label[] labels;
    private final Scrollbar scrollbar;
    private final Orbit2D owner;
    
    RunSpeedAdjust(Label[] labels, Scrollbar scrollbar, Orbit2D applet) {
        this.labels = labels;
        this.scrollbar = scrollbar;
        owner = applet;
    }
    
    @Override
    public void adjustmentValueChanged(AdjustmentEvent event){
        owner.cnv.run_fps = scrollbar.getValue();

        // 1000 divided by the rate, so 25 fps gives 40; the scrollbar must never reach zero, since
        // the rate is the divisor.
        owner.cnv.run_interval = 1000 / owner.cnv.run_fps;
        labels[4].setText("　"+owner.cnv.run_fps+" fps");
        owner.cnv.repaint();
    }
}
