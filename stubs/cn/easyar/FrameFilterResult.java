// Stand-in for the AR engine's FrameFilterResult (cn.easyar), which no registry serves.
package cn.easyar;

public class FrameFilterResult {
}
