// Stand-in for the AR engine's ImageTrackerResult (cn.easyar), which no registry serves.
package cn.easyar;

import java.util.ArrayList;

public class ImageTrackerResult extends FrameFilterResult {
    private final ArrayList<TargetInstance> targetInstances;

    ImageTrackerResult(ArrayList<TargetInstance> targetInstances) {
        this.targetInstances = targetInstances;
    }

    public ArrayList<TargetInstance> targetInstances() {
        return targetInstances;
    }

    public void dispose() {
    }
}
