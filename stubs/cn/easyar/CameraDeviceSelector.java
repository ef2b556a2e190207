// Stand-in for the AR engine's CameraDeviceSelector (cn.easyar), which no registry serves.
package cn.easyar;

public class CameraDeviceSelector {
    /**
     * The preference is ignored here.
     */
    public static CameraDevice createCameraDevice(int preference) {
        return new CameraDevice();
    }
}
