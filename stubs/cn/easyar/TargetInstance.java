// Stand-in for the AR engine's TargetInstance (cn.easyar), which no registry serves: a tracked
// target at a plain pose.
package cn.easyar;

public class TargetInstance {
    private final Target target;

    TargetInstance(Target target) {
        this.target = target;
    }

    public int status() {
        return TargetStatus.Tracked;
    }

    public Target target() {
        return target;
    }

    /**
     * Always identity here, unlike the engine's estimated pose.
     */
    public Matrix44F pose() {
        return Matrix44F.identity();
    }
}
