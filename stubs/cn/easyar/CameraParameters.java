// Stand-in for the AR engine's CameraParameters (cn.easyar), which no registry serves: plain
// matrices that ignore rotation and flips.
package cn.easyar;

public class CameraParameters {
    /** The camera image fills the viewport. */
    public Matrix44F imageProjection(float viewportAspectRatio, int screenRotation, boolean combiningFlip, boolean manualHorizontalFlip) {
        return Matrix44F.identity();
    }

    /** A perspective with a field of view of 90 degrees across the viewport's height. */
    public Matrix44F projection(float nearPlane, float farPlane, float viewportAspectRatio, int screenRotation, boolean combiningFlip, boolean manualHorizontalFlip) {
        // The field of view is fixed here, where the engine derives it from the camera's
        // calibration.
        return new Matrix44F(1 / viewportAspectRatio, 0, 0, 0,
                0, 1, 0, 0,
                0, 0, (farPlane + nearPlane) / (nearPlane - farPlane), 2 * farPlane * nearPlane / (nearPlane - farPlane),
                0, 0, -1, 0);
    }

    public void dispose() {
    }
}
