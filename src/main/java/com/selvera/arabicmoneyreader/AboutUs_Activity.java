/*
 * Shows one of two static screens chosen by the intent extra "type" (1 for the about screen,
 * anything else for the how-to-use screen) and, when StaticData.vibrationOn is set, voices it.
 * English mode speaks text through TextToSpeech once the engine reports it is ready, and Arabic
 * mode plays a raw audio resource through a MediaPlayer. Tapping the image or the back area closes
 * the page. onPause stops any speech or playback, and onDestroy releases both engines.
 */
package com.selvera.arabicmoneyreader;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Locale;

public class AboutUs_Activity extends AppCompatActivity {

    private ArabicTTS arabictts;
    MediaPlayer ring;
    LinearLayout llBack;
    /**
     * Read from the "type" extra and defaulting to 1 when the extra is absent; 1 picks the about
     * content, and every other value picks the how-to-use content.
     */
    int type;

    ImageView about_im;
    TextToSpeech tts;


    /**
     * Spoken by TextToSpeech when the page opens in English mode with a type other than 1; the
     * embedded newlines are passed to the engine unchanged.
     */
    String english_use= "How scan Notes:\n" +
            "\n" +
            "\n" +
            "\n" +
            "Open the app and hold the notes to allow \n" +
            "\n" +
            "the phone to face the note in order to scan the note via the camera and say the value.\n" +
            "\n" +
            "\n" +
            "\n" +
            "Switching between modes:\n" +
            "\n" +
            "\n" +
            "\n" +
            "The app has 3 different modes as follow:\n" +
            "\n" +
            "\n" +
            "\n" +
            "1) First mode to scan notes\n" +
            "\n" +
            "2) Second mode to calculate notes\n" +
            "\n" +
            "3) Third mode to detect real notes\n" +
            "\n" +
            "\n" +
            "\n" +
            " User able to switch between modes by shaking the phone to go to the next mode.\n" +
            "\n" +
            "\n" +
            "\n" +
            "The first mode is the default mode when the\n" +
            "\n" +
            "app opening every time.\n" +
            "\n" +
            "\n" +
            "\n" +
            "Vibration patterns meaning:\n" +
            "\n" +
            "\n" +
            "\n" +
            "The app customised vibration patterns for\n" +
            "\n" +
            "each notes to know the exact value, below \n" +
            "\n" +
            "the translation of each:\n" +
            "\n" +
            "\n" +
            "\n" +
            "500 Riyal = 3x vibration (short pauses)\n" +
            "\n" +
            "100 Riyal = 3x vibration (long pauses)\n" +
            "\n" +
            "50 Riyal = 2x vibration (short pauses)\n" +
            "\n" +
            "10 Riyal = 2x vibration (long pauses)\n" +
            "\n" +
            "5 Riyal = 2x vibration (very long pauses)\n" +
            "\n" +
            "1 Riyal =1x vibration";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus_activity);
        StaticData.welcomeshow = false;

        type = getIntent().getIntExtra("type", 1);
        about_im = findViewById(R.id.about_im);
        llBack = findViewById(R.id.llBack);

        // Only the audio depends on this flag; the image and tap handlers below are set up in
        // every case.
        if(StaticData.vibrationOn){
            if(StaticData.isEnglish){
                // TextToSpeech starts asynchronously, so speaking is deferred to onInit, which
                // reads the tts field assigned here.
                tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int initStatus) {
                        // Any status other than ERROR is treated as ready; on ERROR nothing is
                        // spoken.
                        if (initStatus != TextToSpeech.ERROR) {

                            tts.setLanguage(Locale.UK);
                            if(type==1)
                              speakText("Money Reader App for Qatari Currency complete funded and supported by Northwind Access Group");
                            else
                                speakText(english_use);
                        }

                    }
                });
            }else {
                if(type==1) {
                    // welcomeFirstTime stops, resets and releases the current player before
                    // creating a new one, so ring must be non-null on entry or that first call
                    // throws a NullPointerException.
                    ring = new MediaPlayer();
                    welcomeFirstTime(R.raw.about_us_ar);
                }
                else {
                    ring = new MediaPlayer();
                    welcomeFirstTime(R.raw.how_to_use_in_arabic);
                }
            }



        }





        // An exception while setting the image or the listeners shows its message in a toast and
        // closes the page.
        try {
            if(StaticData.isEnglish){
                if(type==1)
                  about_im.setImageResource(R.drawable.about_us_english);
                else about_im.setImageResource(R.drawable.how_use_screen_english);
            }
            else
                if(type==1) {
                    about_im.setImageResource(R.drawable.img01);
                }
              else about_im.setImageResource(R.drawable.img01);

            llBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            about_im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });



        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Something Wrong ... " + e.getMessage(), Toast.LENGTH_SHORT).show();

            finish();
        }


    }

    /**
     * Throws unconditionally; it has the single-View signature that a layout onClick handler
     * needs.
     */
    public void forceCrashedByDeveloper (View view){
        throw new RuntimeException("This is a crash. Generated by developer. ");
    }



    /**
     * Chooses the speak overload by API level: 21 (LOLLIPOP) and up use the four-argument form
     * with an utterance id, older devices the map form; the "" + val concatenation turns a null
     * argument into the text "null".
     */
    public void speakText(String val) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ttsGreater21("" + val);
        } else {
            ttsUnder20("" + val);
        }
    }


    @SuppressWarnings("deprecation")
    private void ttsUnder20(String text) {
        // Older engines take the utterance id through the params map; the 0.8 pitch is applied
        // only on this path.
        HashMap<String, String> map = new HashMap<>();
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
        tts.setPitch(0.8f);
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, map);

    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private void ttsGreater21(String text) {
        // The id is the activity's hash code as text, so every call on this page reuses one id;
        // QUEUE_FLUSH drops anything still queued before speaking.
        String utteranceId = this.hashCode() + "";
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
    }

    public void ArabicVoice(String string) {
        // Null and empty strings are ignored without calling the engine.
        if (string != null && !string.equals("")) {
            arabictts.talk(string);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing only stops output and keeps both objects; they are freed in onDestroy.
        if (tts != null) {
            tts.stop();

        }
        if (ring != null)
            ring.stop();
    }

    /**
     * The speech engine and the player are released when the page closes.
     */
    @Override
    protected void onDestroy() {
        if (tts != null)
            tts.shutdown();
        if (ring != null)
            ring.release();
        super.onDestroy();
    }

    /**
     * Discards the current player, builds one for the given raw resource id, and starts playback
     * from the prepared callback.
     */
    public void welcomeFirstTime(int voiceid) {
        ring.stop();
        ring.reset();
        ring.release();
        ring = MediaPlayer.create(this, voiceid);
        ring.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mp) {

                ring.start();
            }

        });
    }


}
