// Stand-in for the AR engine's Matrix44F (cn.easyar), which no registry serves: 16 floats, row by row.
package cn.easyar;

public class Matrix44F {
    public float[] data;

    public Matrix44F(float... data) {
        this.data = data;
    }

    static Matrix44F identity() {
        return new Matrix44F(1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1);
    }
}
