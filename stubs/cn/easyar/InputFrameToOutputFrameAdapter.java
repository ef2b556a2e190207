// Stand-in for the AR engine's InputFrameToOutputFrameAdapter (cn.easyar), which no registry
// serves: a camera frame becomes an output frame with no results.
package cn.easyar;

import java.util.ArrayList;

public class InputFrameToOutputFrameAdapter {
    private final Source<OutputFrame> output = new Source<>();
    private final Sink<InputFrame> input = new Sink<>(frame -> output.send(new OutputFrame(frame, new ArrayList<>())));

    public static InputFrameToOutputFrameAdapter create() {
        return new InputFrameToOutputFrameAdapter();
    }

    public Sink<InputFrame> input() {
        return input;
    }

    public Source<OutputFrame> output() {
        return output;
    }
}
