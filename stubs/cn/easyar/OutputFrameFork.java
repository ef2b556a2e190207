// Stand-in for the AR engine's OutputFrameFork (cn.easyar), which no registry serves.
package cn.easyar;

public class OutputFrameFork extends Fork<OutputFrame> {
    private OutputFrameFork(int outputCount) {
        super(outputCount);
    }

    public static OutputFrameFork create(int outputCount) {
        return new OutputFrameFork(outputCount);
    }
}
