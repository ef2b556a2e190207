/*
 * Holds one TextToSpeech engine set to Arabic: the engine starts in the constructor and sets its
 * language once it reports ready, and talk hands it text that cuts off anything still playing.
 */
package com.selvera.arabicmoneyreader;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speaks Arabic text through the phone's TextToSpeech engine.
 */
public class ArabicTTS {

    /**
     * Package-visible so the owner can shut the engine down and tests can reach its shadow.
     */
    TextToSpeech tts;

    public ArabicTTS(Context context) {
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int initStatus) {
                // The language is set before anything is spoken; nothing is set if setup fails.
                if (initStatus != TextToSpeech.ERROR) {
                    tts.setLanguage(new Locale("ar"));
                }
            }
        });
    }

    /**
     * QUEUE_FLUSH drops anything still queued.
     */
    public void talk(String text) {
        // The utterance id is this object's hash code as text, so every call uses the same id.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, this.hashCode() + "");
    }
}
