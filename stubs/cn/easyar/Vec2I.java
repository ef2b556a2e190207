// Stand-in for the AR engine's Vec2I (cn.easyar), which no registry serves; the stand-in camera
// keeps the image's own size, so nothing reads it.
package cn.easyar;

public class Vec2I {
    public Vec2I(int data0, int data1) {
    }
}
