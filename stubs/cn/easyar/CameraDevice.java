// Stand-in for the AR engine's camera (cn.easyar), which no registry serves. Its "camera" is the
// image file that the system property camera.image names, read afresh for each frame; a phone
// without a torch is played by the property camera.torch=false.
package cn.easyar;

import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;

public class CameraDevice {
    private final Source<InputFrame> source = new Source<>(this::capture);
    private boolean started = false;
    private int index = 0;

    /** False when camera.image names no readable image. */
    public boolean openWithPreferredType(int type) {
        // The type is ignored; the engine opens the camera of that type.
        return read() != null;
    }

    /**
     * Ignored here; frames keep the image file's size.
     */
    public void setSize(Vec2I size) {
    }

    public void setFocusMode(int focusMode) {
    }

    public void setBufferCapacity(int capacity) {
    }

    public Source<InputFrame> inputFrameSource() {
        return source;
    }

    /** Emits the first frame; the next one comes when the throttler asks for it. */
    public boolean start() {
        started = true;
        capture();
        return true;
    }

    public void stop() {
        started = false;
    }

    public void dispose() {
        stop();
    }

    public void setFlashTorchMode(boolean on) {
        if (on && "false".equals(System.getProperty("camera.torch"))) {
            throw new RuntimeException("setParameters failed");
        }
        Log.i("CameraDevice", on ? "torch on" : "torch off");
    }

    private void capture() {
        Image image = started ? read() : null;
        if (image != null) {
            source.send(new InputFrame(index++, image, new CameraParameters()));
        }
    }

    private static Image read() {
        String path = System.getProperty("camera.image");
        try {
            return path == null ? null : Image.read(new FileInputStream(path));
        } catch (IOException e) {
            return null;
        }
    }
}
