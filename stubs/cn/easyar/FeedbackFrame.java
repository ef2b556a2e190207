// Stand-in for the AR engine's FeedbackFrame (cn.easyar), which no registry serves: a camera frame
// with the output frame before it.
package cn.easyar;

public class FeedbackFrame {
    private final InputFrame inputFrame;
    private final OutputFrame previousOutputFrame;

    FeedbackFrame(InputFrame inputFrame, OutputFrame previousOutputFrame) {
        this.inputFrame = inputFrame;
        this.previousOutputFrame = previousOutputFrame;
    }

    public InputFrame inputFrame() {
        return inputFrame;
    }

    public OutputFrame previousOutputFrame() {
        return previousOutputFrame;
    }
}
