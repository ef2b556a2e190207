// Stand-in for the AR engine's ImageTarget (cn.easyar), which no registry serves: a target image
// read from the app's assets.
package cn.easyar;

import android.app.ActivityThread;

import java.io.IOException;
import java.util.ArrayList;

public class ImageTarget extends Target {
    final Image image;
    private final float scale;

    private ImageTarget(String name, Image image, float scale) {
        super(name);
        this.image = image;
        this.scale = scale;
    }

    /** Reads path from the assets (the only storage type here); null when it is missing or no image. */
    public static ImageTarget createFromImageFile(String path, int storageType, String name, String uid, String meta, float scale) {
        // uid and meta are ignored here, while the engine keeps them on the target.
        try {
            Image image = Image.read(ActivityThread.currentApplication().getAssets().open(path));
            return image == null ? null : new ImageTarget(name, image, scale);
        } catch (IOException e) {
            return null;
        }
    }

    public ArrayList<Image> images() {
        ArrayList<Image> images = new ArrayList<>();
        images.add(image);
        return images;
    }

    public float scale() {
        return scale;
    }
}
