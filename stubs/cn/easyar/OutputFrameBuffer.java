// Stand-in for the AR engine's OutputFrameBuffer (cn.easyar), which no registry serves: it keeps
// the latest output frame, and each peek signals that the next may come.
package cn.easyar;

public class OutputFrameBuffer {
    private OutputFrame latest = null;
    private final Sink<OutputFrame> input = new Sink<>(frame -> latest = frame);
    private final Source<Void> signalOutput = new Source<>();

    public static OutputFrameBuffer create() {
        return new OutputFrameBuffer();
    }

    public Sink<OutputFrame> input() {
        return input;
    }

    public Source<Void> signalOutput() {
        return signalOutput;
    }

    /** The latest frame, null before the first. */
    public OutputFrame peek() {
        OutputFrame frame = latest;
        signalOutput.send(null);
        return frame;
    }

    public int bufferRequirement() {
        return 1;
    }
}
