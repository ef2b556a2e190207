// Stand-in for the AR engine's InputFrameThrottler (cn.easyar), which no registry serves: it lets
// one frame through, then the next only after a signal, asking the camera for it.
package cn.easyar;

public class InputFrameThrottler {
    private final Source<InputFrame> output = new Source<>();
    private boolean open = true;
    private final Sink<InputFrame> input = new Sink<>(frame -> {
        if (open) {
            open = false;
            output.send(frame);
        }
    });
    private final Sink<Void> signalInput = new Sink<>(signal -> {
        open = true;
        input.request();
    });

    public static InputFrameThrottler create() {
        return new InputFrameThrottler();
    }

    public Sink<InputFrame> input() {
        return input;
    }

    public Source<InputFrame> output() {
        return output;
    }

    public Sink<Void> signalInput() {
        return signalInput;
    }

    public int bufferRequirement() {
        return 1;
    }
}
