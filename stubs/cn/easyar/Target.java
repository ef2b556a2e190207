// Stand-in for the AR engine's Target (cn.easyar), which no registry serves.
package cn.easyar;

public class Target {
    private static int nextRuntimeID = 1;
    private final int runtimeID = nextRuntimeID++;
    private final String name;

    Target(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    public int runtimeID() {
        return runtimeID;
    }
}
