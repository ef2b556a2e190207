/*
 * Builds the app in Robolectric and offers the moves a test makes: show an image to the camera,
 * shake, swipe, and read back what was spoken. The constructor must finish before any of them: it
 * registers the recordings and the sensor, launches the activity, answers both speech engines, and
 * calls the surface callbacks by hand in place of the GL thread. The image to show passes to the
 * app through a system property.
 */
package com.selvera.arabicmoneyreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part under Robolectric, for the start and the tests: a phone with an accelerometer,
 * the app launched through the manifest's launcher intent, the speech engines' init answered, the
 * raw recordings registered with the media player, and the GL renderer's callbacks driven as a
 * device's GL thread would. The camera sees the image file that the property camera.image names.
 */
class Host {
    /**
     * Kept so tests can drive pause, resume and destroy.
     */
    final ActivityController<? extends Activity> controller;
    final MainActivity activity;
    final GLView glView;
    /**
     * Sensor clock in nanoseconds, moved forward by each shake.
     */
    private long time = 0;

    Host(String image) throws ClassNotFoundException {
        // Set before the activity starts, so the first surface already sees this image.
        System.setProperty("camera.image", image);
        Context context = RuntimeEnvironment.getApplication();
        for (int raw : new int[]{R.raw.about_us_ar, R.raw.how_to_use_in_arabic}) {
            // A 1000 ms duration with no preparation delay lets the media player shadow play these
            // recordings.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + raw),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity is found from the manifest's launcher entry rather than named; setup runs
        // create, start and resume, and the cast below requires it to be MainActivity.
        controller = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
        activity = (MainActivity) controller.get();
        // onInit is called by hand with SUCCESS, which runs the listeners that set UK English and
        // Arabic.
        answerSpeechEngine(activity.tts);
        answerSpeechEngine(activity.arabictts.tts);
        glView = activity.findViewById(R.id.glView);
        // Called directly with null GL objects; 480 by 640 is the size every later frame renders
        // at.
        glView.onSurfaceCreated(null, null);
        glView.onSurfaceChanged(null, 480, 640);
        idle();
    }

    static void answerSpeechEngine(TextToSpeech tts) {
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The camera sees image for a few frames. */
    void show(String image) {
        System.setProperty("camera.image", image);
        // Several frames per image, as a note held in view would give; what they post to the UI
        // thread runs at idle().
        for (int i = 0; i < 3; i++) {
            glView.onDrawFrame(null);
        }
        idle();
    }

    /** A jolt of the phone, well above gravity, the given seconds after the last. */
    void shake(double secondsAfterLast) {
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // 0.5 s after the last counted shake stays within the one-second gap and changes no mode.
        time += (long) (secondsAfterLast * 1e9);
        // (30, 0, 30) m/s² is about 4.3 g, over the 2.5 g that counts as a shake.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{30, 0, 30}).setTimestamp(time).build());
        idle();
    }

    /** A finger down at fromX, moved to toX and lifted, on the camera view. */
    void swipe(float fromX, float toX) {
        // Down, one move and up along y 300 at 0, 50 and 60 ms; a single move is enough to report
        // the swipe.
        glView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        glView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, toX, 300, 0));
        glView.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, toX, 300, 0));
        idle();
    }

    /** What both speech engines said, in English and then in Arabic. */
    List<String> spoken() {
        // The English engine's lines come first, then the Arabic ones, so the order between
        // languages is not kept.
        List<String> spoken = new ArrayList<>(shadowOf(activity.tts).getSpokenTextList());
        spoken.addAll(shadowOf(activity.arabictts.tts).getSpokenTextList());
        return spoken;
    }
}
