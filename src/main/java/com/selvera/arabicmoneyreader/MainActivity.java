/*
 * Ties speech, vibration, the accelerometer and touch to the note reports that HelloAR makes from
 * the camera. StaticData holds the shared state, mode, language and whether vibration is on, which
 * nextMode and the swipe handler change. Every report is turned into a Currency by noteFor, then
 * announce shows and speaks it in the current language on the UI thread. Modes 1 and 4 skip a note
 * that stays in view and vibrate Riyal patterns, while mode 2 adds each value into total.
 */
package com.selvera.arabicmoneyreader;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * The camera view with a splash over it until every note target has loaded, and the About and How
 * to use buttons. HelloAR reports the notes in view from the GL thread: callToastMode1 in mode 1,
 * callToastMode2 in mode 2 and callToastMode1New in mode 4. Shaking the phone moves to the next
 * mode; a swipe on the camera view switches the language.
 */
public class MainActivity extends AppCompatActivity implements SensorEventListener {

    /**
     * HelloAR sets it on a frame with no note. A note that stays in view is reported on every
     * frame, and is announced or counted again only after that.
     */
    public static boolean countingCheck = true;

    /**
     * Indexed by a CurrencySpecifier's ordinal, so the order must stay in step with that enum's
     * constants; the tests show QAR as Riyal, GBP as Pound and USD as Dollar.
     */
    private static final String[] ENGLISH_UNITS = {"Riyal", "Pound", "Dollar"};
    private static final String[] ARABIC_UNITS = {"ريال", "جنيه", "دولار"};
    // The how-to text's vibration patterns: 300 ms buzzes with short, long or very long pauses.
    private static final long BUZZ = 300, SHORT = 200, LONG = 600, VERY_LONG = 1000;
    // A shake lasts a while: one mode change a second at most.
    private static final long SHAKE_GAP = 1000000000L;

    GLView glView;
    ImageView splash;
    TextToSpeech tts;
    ArabicTTS arabictts;
    Vibrator vibrator;
    SensorManager sensorManager;
    /**
     * Running sum for mode 2; nextMode resets it to 0 on each entry to mode 2, so every counting
     * session starts fresh.
     */
    int total = 0;
    /**
     * The last note named in mode 1 or 4; while countingCheck is false the same name is skipped.
     */
    String lastNote = "";
    /**
     * Timestamp of the last shake that changed mode; starting at 0, a first shake counts once its
     * timestamp passes SHAKE_GAP, as Host's first shake at 2 s does.
     */
    long lastShake = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // mode is static and outlives the activity, so each creation starts over in mode 1.
        StaticData.mode = 1;
        glView = findViewById(R.id.glView);
        splash = findViewById(R.id.splash);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Two engines: ArabicTTS for Arabic and tts, set to UK English below; announce picks one
        // by StaticData.isEnglish.
        arabictts = new ArabicTTS(getApplicationContext());
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int initStatus) {
                if (initStatus != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.UK);
                }
            }
        });

        findViewById(R.id.btnAbout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type extra picks the page: 1 for About, 2 for How to use.
                startActivity(new Intent(MainActivity.this, AboutUs_Activity.class).putExtra("type", 1));
            }
        });
        findViewById(R.id.btnHowTo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, AboutUs_Activity.class).putExtra("type", 2));
            }
        });

        final OnSwipeTouchListener swipe = new OnSwipeTouchListener();
        glView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The swipe detector sees every event first, and its result is what the view
                // reports back; a consumed DOWN is what keeps the rest of the gesture coming.
                boolean handled = swipe.onTouch(view, event);
                // Every move past the distance reports the swipe again, so only a change is announced.
                if (swipe.getAction() == OnSwipeTouchListener.Action.LR && !StaticData.isEnglish) {
                    // A left-to-right swipe chooses English and a right-to-left one Arabic;
                    // Host.swipe(300, 100) moves right to left and so chooses Arabic.
                    StaticData.isEnglish = true;
                    announce("English", "English");
                } else if (swipe.getAction() == OnSwipeTouchListener.Action.RL && StaticData.isEnglish) {
                    StaticData.isEnglish = false;
                    announce("العربية", "العربية");
                }
                return handled;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        glView.onResume();
        // Registered only while resumed; onPause removes it, so shakes in the background change no
        // mode.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        sensorManager.unregisterListener(this);
        glView.onPause();
        super.onPause();
    }

    /**
     * The GL thread is paused by now, so HelloAR renders no more. Both speech engines are shut down.
     */
    @Override
    protected void onDestroy() {
        glView.helloAR.dispose();
        tts.shutdown();
        arabictts.tts.shutdown();
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Dividing by gravity expresses each axis in g, so a phone at rest measures about 1.
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        // Host's jolt (30, 0, 30) gives sqrt(1800) = 42.4 m/s², about 4.3 g, over the 2.5 g limit;
        // a shake within SHAKE_GAP of the last counted one is ignored, and lastShake moves only on
        // a counted shake.
        if (Math.sqrt(x * x + y * y + z * z) > 2.5 && event.timestamp - lastShake > SHAKE_GAP) {
            lastShake = event.timestamp;
            nextMode();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 1 -> 2 -> 4 -> 1. Mode 4, the how-to's third mode, needs the torch.
     */
    void nextMode() {
        if (StaticData.mode == 1) {
            StaticData.mode = 2;
            total = 0;
            announce("Mode 2, count notes", "الوضع الثاني، عد النقود");
        } else if (StaticData.mode == 2) {
            StaticData.mode = 4;
            // The torch goes on when entering mode 4 and off only when leaving it for mode 1.
            glView.helloAR.FlashOn();
            announce("Mode 3, detect real notes", "الوضع الثالث، كشف النقود الحقيقية");
        } else {
            StaticData.mode = 1;
            glView.helloAR.FlashOff();
            glView.helloAR.modeOne();
            announce("Mode 1, read notes", "الوضع الأول، قراءة النقود");
        }
    }

    /**
     * Mode 1 announces any known note, with no Real prefix.
     */
    public void callToastMode1(String name) {
        announceNote(name, false);
    }

    /**
     * Only a real note's target, one whose name holds "_real", is announced.
     */
    public void callToastMode1New(String name) {
        if (name.contains("_real")) {
            announceNote(name, true);
        }
    }

    public void callToastMode2(String name, int runtimeID) {
        // This method clears countingCheck but never reads it or lastNote, so every call with a
        // known note adds to total.
        countingCheck = false;
        Currency currency = noteFor(name);
        if (currency.getvalue() == null) {
            return;
        }
        // Example: a ten then a fifty give "Total 10", then "Total 60".
        total += currency.getvalue();
        announce("Total " + total, "المجموع " + total);
    }

    private void announceNote(String name, boolean real) {
        // A name other than lastNote is announced at once even while countingCheck is false; the
        // same name waits for a frame with no note. Example: fifty, ten Dollar, fifty gives three
        // announcements, the second fifty because it differs from the Dollar.
        if (!countingCheck && name.equals(lastNote)) {
            return;
        }
        // lastNote is recorded before the value check, so an unknown name also holds itself back
        // until countingCheck is set again.
        countingCheck = false;
        lastNote = name;
        Currency currency = noteFor(name);
        if (currency.getvalue() == null) {
            return;
        }
        // The value and unit word are joined with a space, as in "50 Riyal".
        String english = currency.getvalue() + " " + ENGLISH_UNITS[currency.getspecifier().ordinal()];
        String arabic = currency.getvalue() + " " + ARABIC_UNITS[currency.getspecifier().ordinal()];
        announce(real ? "Real " + english : english, real ? arabic + " حقيقي" : arabic);
        long[] pattern = vibrationFor(currency);
        if (StaticData.vibrationOn && pattern != null) {
            // Repeat index -1 plays the pattern once; with vibration off nothing plays, though the
            // pattern is still worked out.
            vibrator.vibrate(pattern, -1);
        }
    }

    /**
     * A target name that starts with a number ("500_QAR_real_Back") gives that value and the
     * currency after it; any other gives Currency's note for its first part ("fifty_front" gives
     * "fifty"). An unknown name gives a Currency with no value.
     */
    private static Currency noteFor(String name) {
        // Example: "10_QAR_real_Back" splits into 10 and QAR, giving value 10 and specifier QAR;
        // "gbpten_back" starts with a letter, so "gbpten" is looked up and gives 10 Pound.
        String[] parts = name.split("_");
        Currency currency = new Currency();
        // Only the first character picks the branch; a name starting with a digit must have a
        // whole number before the first underscore and an exact CurrencySpecifier name after it,
        // or valueOf throws.
        if (!Character.isDigit(name.charAt(0))) {
            // Only the text before the first underscore is looked up, so "twoh_front_new" looks up
            // "twoh".
            return currency.getCurrencyFor(parts[0]);
        }
        currency.setvalue(Integer.valueOf(parts[0]));
        currency.setspecifier(CurrencySpecifier.valueOf(parts[1]));
        return currency;
    }

    /**
     * The how-to text's pattern for 500, 100, 50, 10, 5 and 1 Riyal; null for other notes.
     */
    private static long[] vibrationFor(Currency currency) {
        // Only QAR notes have patterns; Pound and Dollar return null before the value is looked
        // at.
        if (currency.getspecifier() != CurrencySpecifier.QAR) {
            return null;
        }
        switch (currency.getvalue()) {
            case 500:
                // Each array starts with a 0 ms delay, then alternates buzz and pause in ms: 500
                // Riyal is three 300 ms buzzes with 200 ms pauses between them.
                return new long[]{0, BUZZ, SHORT, BUZZ, SHORT, BUZZ};
            case 100:
                return new long[]{0, BUZZ, LONG, BUZZ, LONG, BUZZ};
            case 50:
                return new long[]{0, BUZZ, SHORT, BUZZ};
            case 10:
                return new long[]{0, BUZZ, LONG, BUZZ};
            case 5:
                return new long[]{0, BUZZ, VERY_LONG, BUZZ};
            case 1:
                // 1 Riyal is a single buzz; 200 Riyal and any other value fall to default and do
                // not vibrate.
                return new long[]{0, BUZZ};
            default:
                return null;
        }
    }

    /**
     * Shows the text of the current language and speaks it, on the UI thread.
     */
    void announce(final String english, final String arabic) {
        // Callers include the GL thread, so the Toast and both speech engines are driven from the
        // UI thread here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), StaticData.isEnglish ? english : arabic, Toast.LENGTH_SHORT).show();
                if (StaticData.isEnglish) {
                    // QUEUE_FLUSH here too, so a new announcement cuts off the one before it in
                    // either language.
                    tts.speak(english, TextToSpeech.QUEUE_FLUSH, null, "MessageId");
                } else {
                    arabictts.talk(arabic);
                }
            }
        });
    }

    /**
     * Called from the GL thread once the last note target has loaded.
     */
    public void CloseSplash() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                splash.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The torch failed, so the screen gives the light.
     */
    public void frontCamFlash() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                // BRIGHTNESS_OVERRIDE_FULL is 1.0, the value the torch-failure test reads back; it
                // changes this window's attributes only.
                params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
                getWindow().setAttributes(params);
            }
        });
    }
}
