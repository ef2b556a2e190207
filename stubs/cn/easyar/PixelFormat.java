// Stand-in for the AR engine's PixelFormat (cn.easyar), which no registry serves: the one value used here.
package cn.easyar;

public class PixelFormat {
    public static final int RGB888 = 1;
}
