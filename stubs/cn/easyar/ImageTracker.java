// Stand-in for the AR engine's ImageTracker (cn.easyar), which no registry serves. A started
// tracker finds, in each frame, the loaded targets whose image has the frame's pixels.
package cn.easyar;

import java.util.ArrayList;

public class ImageTracker {
    private final ArrayList<ImageTarget> targets = new ArrayList<>();
    private final Source<OutputFrame> output = new Source<>();
    private final Sink<FeedbackFrame> input = new Sink<>(this::track);
    private boolean started = false;

    public static ImageTracker create() {
        return new ImageTracker();
    }

    /** The target is loaded at once; callback runs when scheduler runs it. */
    public void loadTarget(ImageTarget target, DelayedCallbackScheduler scheduler, FunctorOfVoidFromTargetAndBool callback) {
        targets.add(target);
        // The status is always true here; the engine reports false when a target fails to load.
        scheduler.post(() -> callback.invoke(target, true));
    }

    public Sink<FeedbackFrame> feedbackFrameSink() {
        return input;
    }

    public Source<OutputFrame> outputFrameSource() {
        return output;
    }

    public int bufferRequirement() {
        return 1;
    }

    public boolean start() {
        started = true;
        return true;
    }

    public void stop() {
        started = false;
    }

    public void dispose() {
        stop();
        targets.clear();
    }

    /** Sends one result for the frame: the targets found, or null when none is or the tracker is stopped. */
    private void track(FeedbackFrame frame) {
        InputFrame inputFrame = frame.inputFrame();
        ArrayList<TargetInstance> found = new ArrayList<>();
        if (started) {
            for (ImageTarget target : targets) {
                if (target.image.samePixels(inputFrame.image())) {
                    found.add(new TargetInstance(target));
                }
            }
        }
        ArrayList<FrameFilterResult> results = new ArrayList<>();
        results.add(found.isEmpty() ? null : new ImageTrackerResult(found));
        output.send(new OutputFrame(inputFrame, results));
    }
}
