// Stand-in for the AR engine's Vec2F (cn.easyar), which no registry serves.
package cn.easyar;

public class Vec2F {
    public float[] data;

    public Vec2F(float data0, float data1) {
        this.data = new float[]{data0, data1};
    }
}
