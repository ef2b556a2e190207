// Stand-in for the AR engine's OutputFrame (cn.easyar), which no registry serves: a camera frame
// with one result per tracker, null where a tracker found nothing.
package cn.easyar;

import java.util.ArrayList;

public class OutputFrame {
    private final InputFrame inputFrame;
    private final ArrayList<FrameFilterResult> results;

    OutputFrame(InputFrame inputFrame, ArrayList<FrameFilterResult> results) {
        this.inputFrame = inputFrame;
        this.results = results;
    }

    public InputFrame inputFrame() {
        return inputFrame;
    }

    public ArrayList<FrameFilterResult> results() {
        return results;
    }

    public void dispose() {
    }
}
