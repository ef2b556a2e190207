// Stand-in for the AR engine's InputFrameFork (cn.easyar), which no registry serves.
package cn.easyar;

public class InputFrameFork extends Fork<InputFrame> {
    private InputFrameFork(int outputCount) {
        super(outputCount);
    }

    public static InputFrameFork create(int outputCount) {
        return new InputFrameFork(outputCount);
    }
}
