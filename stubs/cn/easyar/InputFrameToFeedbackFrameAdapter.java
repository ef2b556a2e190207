// Stand-in for the AR engine's InputFrameToFeedbackFrameAdapter (cn.easyar), which no registry
// serves: a camera frame is paired with the last output frame from the side input.
package cn.easyar;

public class InputFrameToFeedbackFrameAdapter {
    private final Source<FeedbackFrame> output = new Source<>();
    private OutputFrame lastOutputFrame = null;
    private final Sink<OutputFrame> sideInput = new Sink<>(frame -> lastOutputFrame = frame);
    private final Sink<InputFrame> input = new Sink<>(frame -> output.send(new FeedbackFrame(frame, lastOutputFrame)));

    public static InputFrameToFeedbackFrameAdapter create() {
        return new InputFrameToFeedbackFrameAdapter();
    }

    public Sink<InputFrame> input() {
        return input;
    }

    public Sink<OutputFrame> sideInput() {
        return sideInput;
    }

    public Source<FeedbackFrame> output() {
        return output;
    }

    public int bufferRequirement() {
        return 1;
    }
}
