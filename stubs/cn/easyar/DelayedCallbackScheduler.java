// Stand-in for the AR engine's DelayedCallbackScheduler (cn.easyar), which no registry serves:
// callbacks wait here until runOne() runs them.
package cn.easyar;

import java.util.ArrayDeque;

public class DelayedCallbackScheduler {
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    void post(Runnable callback) {
        queue.add(callback);
    }

    /** Runs the oldest waiting callback; false when none waits. */
    public boolean runOne() {
        Runnable callback = queue.poll();
        if (callback == null) {
            return false;
        }
        callback.run();
        return true;
    }

    public void dispose() {
        queue.clear();
    }
}
