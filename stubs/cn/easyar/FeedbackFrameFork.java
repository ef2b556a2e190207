// Stand-in for the AR engine's FeedbackFrameFork (cn.easyar), which no registry serves.
package cn.easyar;

public class FeedbackFrameFork extends Fork<FeedbackFrame> {
    private FeedbackFrameFork(int outputCount) {
        super(outputCount);
    }

    public static FeedbackFrameFork create(int outputCount) {
        return new FeedbackFrameFork(outputCount);
    }
}
