/*
 * Drives the whole app through Host, with image files as camera frames, and checks what was
 * spoken, toasted and vibrated. The tests cover the splash, a missing camera, mode 1's
 * once-per-stay reading, the target names noteFor accepts, mode 2's counting, mode 4's torch and
 * real-note filter, shake timing, language swipes and the activity's life cycle.
 */
package com.selvera.arabicmoneyreader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Image paths under the project directory; NO_NOTE is the splash picture, which holds no note.
     */
    static final String NOTES = "src/main/assets/";
    static final String FIFTY = NOTES + "qatarinotes/fifty_front.jpeg";
    static final String NO_NOTE = "src/main/res/drawable/splash.png";

    @Before
    public void resetApp() {
        StaticData.isEnglish = true;
        StaticData.vibrationOn = true;
        MainActivity.countingCheck = true;
        // Static state outlives each test's activity, so it is reset here; with camera.torch
        // cleared the torch works.
        System.clearProperty("camera.torch");
    }

    @Test
    public void startsInModeOneAndClosesTheSplashOnceEveryTargetHasLoaded() throws Exception {
        Host host = new Host(NO_NOTE);
        assertEquals(1, StaticData.mode);
        assertEquals(View.VISIBLE, host.activity.splash.getVisibility());
        host.show(NO_NOTE);
        // One show is enough for every target to load and the splash to close, and nothing is
        // spoken.
        assertEquals(View.GONE, host.activity.splash.getVisibility());
        assertEquals(List.of(), host.spoken());
    }

    @Test
    public void withoutACameraSaysSo() throws Exception {
        // pom.xml is no image, so the camera cannot start and the view says so.
        Host host = new Host("pom.xml");
        host.show(FIFTY);
        assertEquals("Camera not available", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Camera not available"), host.spoken());
    }

    @Test
    public void readsANoteOnceWhileItStaysInViewAndVibratesItsPattern() throws Exception {
        Host host = new Host(NO_NOTE);
        Vibrator vibrator = (Vibrator) host.activity.getSystemService(Context.VIBRATOR_SERVICE);
        host.show(FIFTY);
        // The second show of the same note adds nothing while it stays in view.
        host.show(FIFTY);
        assertEquals("50 Riyal", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new long[]{0, 300, 200, 300}, shadowOf(vibrator).getPattern());
        host.show(NOTES + "usdnotes/usdten_back.jpg");
        host.show(FIFTY);
        host.show(NO_NOTE);
        host.show(FIFTY);
        StaticData.vibrationOn = false;
        host.show(NOTES + "qatarinotes/fiveh_back.jpeg");
        host.show(NOTES + "qarrealnotes/500_QAR_real_front_light.jpeg");
        // Trace: fifty once, the Dollar as a new name, fifty again as it differs from the Dollar,
        // the no-note frame lets fifty come once more, then both 500 images, the real one read in
        // mode 1 like any other.
        assertEquals(List.of("50 Riyal", "10 Dollar", "50 Riyal", "50 Riyal", "500 Riyal", "500 Riyal"), host.spoken());
        // The Dollar has no pattern and vibration was off for both 500 notes, so the last pattern
        // is still fifty's.
        assertArrayEquals(new long[]{0, 300, 200, 300}, shadowOf(vibrator).getPattern());
    }

    @Test
    public void everyKindOfTargetNameGivesItsNoteAndOnlyTheHowTosRiyalNotesVibrate() throws Exception {
        Host host = new Host(NO_NOTE);
        Vibrator vibrator = (Vibrator) host.activity.getSystemService(Context.VIBRATOR_SERVICE);
        Object[][] cases = {
                {"no_note", null, null},
                {"5_GBP_real", "5 Pound", null},
                {"gbpten_back", "10 Pound", null},
                {"usdhundred_back_other", "100 Dollar", null},
                {"twoh_front_new", "200 Riyal", null},
                {"fiveh_front", "500 Riyal", new long[]{0, 300, 200, 300, 200, 300}},
                {"hundred_back", "100 Riyal", new long[]{0, 300, 600, 300, 600, 300}},
                {"10_QAR_real_Back", "10 Riyal", new long[]{0, 300, 600, 300}},
                {"five_back", "5 Riyal", new long[]{0, 300, 1000, 300}},
                {"one_front_new", "1 Riyal", new long[]{0, 300}},
        };
        for (Object[] note : cases) {
            // The mode-1 callback is called directly without the camera; each name differs from
            // the one before, so every case passes the repeat check.
            host.activity.callToastMode1((String) note[0]);
            Host.idle();
            // null means nothing was spoken, which holds because no_note, with no value, comes
            // first.
            assertEquals(note[0].toString(), note[1], shadowOf(host.activity.tts).getLastSpokenText());
            // getPattern keeps the last pattern played, so the null rows must come before the
            // first note that vibrates.
            assertArrayEquals(note[0].toString(), (long[]) note[2], shadowOf(vibrator).getPattern());
        }
    }

    @Test
    public void countsEachNoteInViewOnceInModeTwo() throws Exception {
        Host host = new Host(NO_NOTE);
        // One shake 2 s in enters mode 2 and resets the total.
        host.shake(2);
        host.show(NOTES + "qatarinotes/ten_front.jpeg");
        host.show(NOTES + "qatarinotes/ten_front.jpeg");
        host.show(NO_NOTE);
        host.show(FIFTY);
        // The ten held over two shows counts once, the no-note frame lets the next note count, and
        // fifty brings the total to 60.
        assertEquals(List.of("Mode 2, count notes", "Total 10", "Total 60"), host.spoken());
    }

    @Test
    public void modeFourTurnsTheTorchOnAndAnnouncesOnlyRealNotes() throws Exception {
        Host host = new Host(NO_NOTE);
        host.shake(2);
        host.shake(2);
        assertEquals(4, StaticData.mode);
        assertEquals("torch on", ShadowLog.getLogsForTag("CameraDevice").get(0).msg);
        host.show(NOTES + "qarrealnotes/100_QAR_real_Front.jpeg");
        // The ordinary hundred note has no _real in its target name, so mode 4 says nothing for
        // it.
        host.show(NOTES + "qatarinotes/hundred_front.jpeg");
        assertEquals(List.of("Mode 2, count notes", "Mode 3, detect real notes", "Real 100 Riyal"), host.spoken());
    }

    @Test
    public void eachShakeMovesOneModeOnAndWhereTheTorchFailsTheScreenGivesTheLight() throws Exception {
        System.setProperty("camera.torch", "false");
        Host host = new Host(NO_NOTE);
        host.shake(2);
        // Half a second after the last counted shake falls within SHAKE_GAP, so the mode stays 2.
        host.shake(0.5);
        assertEquals(2, StaticData.mode);
        host.shake(2);
        // With camera.torch false the torch fails on entering mode 4, and frontCamFlash sets full
        // brightness, 1.0.
        assertEquals(1f, host.activity.getWindow().getAttributes().screenBrightness, 0f);
        host.shake(2);
        assertEquals(1, StaticData.mode);
        assertEquals("torch off", ShadowLog.getLogsForTag("CameraDevice").get(0).msg);
        host.show(FIFTY);
        assertEquals(List.of("Mode 2, count notes", "Mode 3, detect real notes", "Mode 1, read notes", "50 Riyal"), host.spoken());
    }

    @Test
    public void swipesSwitchTheLanguage() throws Exception {
        Host host = new Host(NO_NOTE);
        host.swipe(300, 100);
        assertFalse(StaticData.isEnglish);
        host.show(FIFTY);
        // The switch itself is announced in the new language, so the Arabic engine says it before
        // the note.
        assertEquals(List.of("العربية", "50 ريال"), shadowOf(host.activity.arabictts.tts).getSpokenTextList());
        assertEquals(new Locale("ar"), shadowOf(host.activity.arabictts.tts).getCurrentLanguage());
        host.swipe(100, 300);
        assertTrue(StaticData.isEnglish);
        // Only the switch back is in English; the English engine had said nothing before it.
        assertEquals(List.of("English"), shadowOf(host.activity.tts).getSpokenTextList());
        assertEquals(Locale.UK, shadowOf(host.activity.tts).getCurrentLanguage());
    }

    @Test
    public void pauseStopsTheCameraResumeStartsItAndTheEndDisposesIt() throws Exception {
        Host host = new Host(NO_NOTE);
        host.show(NO_NOTE);
        // Pausing the activity pauses the view, which stops HelloAR, so a note shown now is not
        // read.
        host.controller.pause();
        host.show(FIFTY);
        assertEquals(List.of(), host.spoken());
        host.controller.resume();
        host.show(FIFTY);
        assertEquals(List.of("50 Riyal"), host.spoken());
        host.controller.pause().stop().destroy();
        // After destroy has disposed HelloAR, start reports failure.
        assertFalse(host.glView.helloAR.start());
    }

    @Test
    public void restartStopKeepsANoteFromBeingAnnouncedUntilRestartStart() throws Exception {
        Host host = new Host(NO_NOTE);
        // Between Restart_Stop and Restart_start the same frames bring no speech.
        host.glView.helloAR.Restart_Stop();
        host.show(FIFTY);
        assertEquals(List.of(), host.spoken());
        host.glView.helloAR.Restart_start();
        host.show(FIFTY);
        assertEquals(List.of("50 Riyal"), host.spoken());
    }
}
