// Stand-in for the AR engine's TargetStatus (cn.easyar), which no registry serves: the one value used here.
package cn.easyar;

public class TargetStatus {
    public static final int Tracked = 1;
}
