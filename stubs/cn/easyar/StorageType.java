// Stand-in for the AR engine's StorageType (cn.easyar), which no registry serves: the one value used here.
package cn.easyar;

public class StorageType {
    public static final int Assets = 1;
}
