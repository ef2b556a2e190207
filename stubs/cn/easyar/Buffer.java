// Stand-in for the AR engine's Buffer (cn.easyar), which no registry serves: bytes in memory.
package cn.easyar;

public class Buffer {
    final byte[] data;

    Buffer(byte[] data) {
        this.data = data;
    }

    public int size() {
        return data.length;
    }

    public void copyToByteArray(byte[] destination) {
        System.arraycopy(data, 0, destination, 0, data.length);
    }

    /**
     * Does nothing here; the engine frees the buffer's native memory.
     */
    public void dispose() {
    }
}
