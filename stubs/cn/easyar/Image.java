// Stand-in for the AR engine's Image (cn.easyar), which no registry serves: a picture decoded with
// javax.imageio into RGB888 pixels.
package cn.easyar;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

public class Image {
    private final Buffer buffer;
    private final int width;
    private final int height;

    private Image(Buffer buffer, int width, int height) {
        this.buffer = buffer;
        this.width = width;
        this.height = height;
    }

    /** Null when the stream holds no image that ImageIO reads. */
    static Image read(InputStream in) throws IOException {
        try (in) {
            BufferedImage picture = ImageIO.read(in);
            if (picture == null) {
                return null;
            }
            int width = picture.getWidth();
            int height = picture.getHeight();
            byte[] pixels = new byte[width * height * 3];
            int i = 0;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int rgb = picture.getRGB(x, y);
                    pixels[i++] = (byte) (rgb >> 16);
                    pixels[i++] = (byte) (rgb >> 8);
                    pixels[i++] = (byte) rgb;
                }
            }
            return new Image(new Buffer(pixels), width, height);
        }
    }

    boolean samePixels(Image other) {
        return width == other.width && height == other.height && Arrays.equals(buffer.data, other.buffer.data);
    }

    public Buffer buffer() {
        return buffer;
    }

    /**
     * Always RGB888 here, whatever format a real camera delivers.
     */
    public int format() {
        return PixelFormat.RGB888;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public void dispose() {
    }
}
