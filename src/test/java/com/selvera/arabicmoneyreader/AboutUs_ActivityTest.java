/*
 * Checks the About and How to use page opened from the main screen: in English it shows an English
 * image and speaks through TextToSpeech, after a swipe to Arabic it shows another image and plays
 * a recording, and with vibration off it does neither. Each test builds a Host on a frame with no
 * note, clicks a button and starts the page from the intent that click fired.
 */
package com.selvera.arabicmoneyreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AboutUs_ActivityTest {

    @Before
    public void resetApp() {
        // StaticData is static and shared between tests, so each one starts in English with
        // vibration on.
        StaticData.isEnglish = true;
        StaticData.vibrationOn = true;
    }

    /** The main screen's button opens the page as the app does. */
    private static AboutUs_Activity open(Host host, int button) {
        host.activity.findViewById(button).performClick();
        // Robolectric records started activities instead of launching them; building the page from
        // that intent keeps the type extra the button set.
        AboutUs_Activity page = Robolectric.buildActivity(AboutUs_Activity.class, shadowOf(host.activity).getNextStartedActivity()).setup().get();
        // tts can be null, as the last case shows with vibration off, so only an existing engine
        // gets its init answered.
        if (page.tts != null) {
            Host.answerSpeechEngine(page.tts);
        }
        Host.idle();
        return page;
    }

    private static int shownImage(AboutUs_Activity page) {
        // The drawable's shadow gives the resource id the image was made from, so images are
        // compared by id.
        return shadowOf(page.about_im.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aboutButtonShowsAndSpeaksTheAboutPageAndTheBackBarClosesIt() throws Exception {
        Host host = new Host(MainActivityTest.NO_NOTE);
        AboutUs_Activity page = open(host, R.id.btnAbout);
        assertEquals(R.drawable.about_us_english, shownImage(page));
        assertEquals("Money Reader App for Qatari Currency complete funded and supported by Northwind Access Group",
                shadowOf(page.tts).getLastSpokenText());
        page.llBack.performClick();
        assertTrue(page.isFinishing());

        // A right-to-left swipe on the main screen switches to Arabic before the page opens again.
        host.swipe(300, 100);
        page = open(host, R.id.btnAbout);
        assertEquals(R.drawable.img01, shownImage(page));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(page.ring).getState());
    }

    @Test
    public void howToButtonShowsAndSpeaksTheHowToAndATapOnTheImageClosesIt() throws Exception {
        Host host = new Host(MainActivityTest.NO_NOTE);
        AboutUs_Activity page = open(host, R.id.btnHowTo);
        assertEquals(R.drawable.how_use_screen_english, shownImage(page));
        assertEquals(page.english_use, shadowOf(page.tts).getLastSpokenText());

        host.swipe(300, 100);
        page = open(host, R.id.btnHowTo);
        assertEquals(R.drawable.img01, shownImage(page));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(page.ring).getState());
        page.about_im.performClick();
        assertTrue(page.isFinishing());

        // With vibration off the page neither speaks nor plays, so tts and ring both stay null.
        StaticData.vibrationOn = false;
        page = open(host, R.id.btnHowTo);
        assertNull(page.tts);
        assertNull(page.ring);
    }
}
