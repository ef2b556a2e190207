// Stand-in for the AR engine's OutputFrameJoin (cn.easyar), which no registry serves: once every
// input has delivered a camera frame, one output frame goes on with their results in input order.
package cn.easyar;

import java.util.ArrayList;
import java.util.Arrays;

public class OutputFrameJoin {
    private final ArrayList<Sink<OutputFrame>> inputs = new ArrayList<>();
    private final OutputFrame[] delivered;
    private final Source<OutputFrame> output = new Source<>();

    private OutputFrameJoin(int inputCount) {
        delivered = new OutputFrame[inputCount];
        for (int i = 0; i < inputCount; i++) {
            final int slot = i;
            inputs.add(new Sink<>(frame -> receive(slot, frame)));
        }
    }

    public static OutputFrameJoin create(int inputCount) {
        return new OutputFrameJoin(inputCount);
    }

    public Sink<OutputFrame> input(int index) {
        return inputs.get(index);
    }

    public Source<OutputFrame> output() {
        return output;
    }

    private void receive(int slot, OutputFrame frame) {
        delivered[slot] = frame;
        ArrayList<FrameFilterResult> results = new ArrayList<>();
        for (OutputFrame each : delivered) {
            if (each == null || each.inputFrame().index() != frame.inputFrame().index()) {
                return;
            }
            results.addAll(each.results());
        }
        Arrays.fill(delivered, null);
        output.send(new OutputFrame(frame.inputFrame(), results));
    }
}
