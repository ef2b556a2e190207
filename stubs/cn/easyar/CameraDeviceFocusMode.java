// Stand-in for the AR engine's CameraDeviceFocusMode (cn.easyar), which no registry serves: the one value used here.
package cn.easyar;

public class CameraDeviceFocusMode {
    public static final int Continousauto = 1;
}
