// Stand-in for the AR engine's CameraDeviceType (cn.easyar), which no registry serves: the one value used here.
package cn.easyar;

public class CameraDeviceType {
    public static final int Back = 1;
}
