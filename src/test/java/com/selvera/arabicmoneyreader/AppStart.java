/*
 * Runs the app against a list of camera images and prints each change it sees: the splash closing,
 * the newest toast, every new spoken line and a new vibration pattern. The toast and spoken
 * counters carry over between images, so each image prints only what it added.
 */
package com.selvera.arabicmoneyreader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The app's start in its host, Robolectric: mvn test -Dtest=AppStart -Dimages=a.jpeg,b.jpg lets the
 * camera see each image in turn and prints what the app toasted, spoke and vibrated.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        // The first image is the camera's view at start; the loop then shows every image, the
        // first one included.
        String[] images = System.getProperty("images", "").split(",");
        Host host = new Host(images[0]);
        Vibrator vibrator = (Vibrator) host.activity.getSystemService(Context.VIBRATOR_SERVICE);
        int toasts = 0;
        int spoken = 0;
        long[] pattern = null;
        boolean splash = true;
        for (String image : images) {
            System.out.println("camera sees " + image);
            host.show(image);
            if (splash && host.activity.splash.getVisibility() != View.VISIBLE) {
                splash = false;
                System.out.println("  splash closed");
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            List<String> said = host.spoken();
            // Only lines past the count from earlier images are printed, since spoken() returns
            // everything said so far.
            for (String text : said.subList(spoken, said.size())) {
                System.out.println("  spoke: " + text);
            }
            spoken = said.size();
            // Compared by reference, not by contents.
            if (shadowOf(vibrator).getPattern() != pattern) {
                pattern = shadowOf(vibrator).getPattern();
                System.out.println("  vibrated: " + Arrays.toString(pattern));
            }
        }
    }
}
