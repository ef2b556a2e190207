// Stand-in for the AR engine's InputFrame (cn.easyar), which no registry serves: one camera image.
package cn.easyar;

public class InputFrame {
    private final int index;
    private final Image image;
    private final CameraParameters cameraParameters;

    InputFrame(int index, Image image, CameraParameters cameraParameters) {
        this.index = index;
        this.image = image;
        this.cameraParameters = cameraParameters;
    }

    public int index() {
        return index;
    }

    public Image image() {
        return image;
    }

    public CameraParameters cameraParameters() {
        return cameraParameters;
    }

    public void dispose() {
    }
}
