package com.pspdfkit.framework;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.widget.Toast;

import java.util.HashMap;

import com.pspdfkit.R;

import io.reactivex.internal.operators.completable.CompletableSubscribeOn;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import o.TextNormalizer;

/**
 * Internal helper class reading text snippets to the user through the text to speech engine.
 */
public class SpeechHelper {
    /**
     * Holds at most one session; start replaces it and stop clears it, so a new reading never
     * overlaps an old one.
     */
    private static SpeechSession session;

    /**
     * Starts reading the given text with the text to speech engine.
     * Stops any running speech session first.
     *
     * @param context The context to use to retrieve the application context from.
     * @param text Text to read with the text to speech engine.
     */
    public static void start(Context context, String text) {
        // The running session is always released first, even when text is null, so start(context,
        // null) just stops the current speech.
        stop();
        if (text != null) {
            session = new SpeechSession(context, text);
        }
    }

    /**
     * Stops the currently running speech session.
     *
     * Does nothing if there is no currently active speech session.
     */
    public static void stop() {
        if (session != null) {
            session.release();
            session = null;
        }
    }

    final static class SpeechSession implements TextToSpeech.OnInitListener {
        private final Context appContext;

        private TextToSpeech tts;

        private String text;

        private Disposable disposable;

        /**
         * Reads the given text with the text to speech engine once it is initialized.
         * @param context The context to use to retrieve the application context.
         * @param text    Text to read with the text to speech engine.
         */
        public SpeechSession(Context context, String text) {
            // Kept for the error toast in onInit.
            appContext = context.getApplicationContext();
            tts = new TextToSpeech(context, this);
            this.text = TextNormalizer.normalize(text);
        }

        @Override
        public final void onInit(final int status) {
            // On init failure only a toast is shown; the session stays in the static field until
            // the next stop or start releases it.
            if (status == TextToSpeech.ERROR) {
                Toast.makeText(appContext, R.string.pspdf__speech_error_toast, Toast.LENGTH_SHORT).show();
            } else {
                Completable speakCompletable = Completable.create(this::speak);
                Scheduler scheduler = ServiceRegistry.getImageLoader().getScheduler();
                ObjectHelper.requireNonNull(scheduler, "scheduler is null");
                Completable subscribedCompletable = new CompletableSubscribeOn(speakCompletable, scheduler);
                // Applies the global assembly hook if one is installed.
                Function assemblyHook = RxJavaPlugins.getOnCompletableAssembly();
                // The returned handle is kept so release can dispose it; release is also handed to
                // this call.
                disposable = (assemblyHook != null
                        ? RxJavaPlugins.onAssembly(subscribedCompletable)
                        : subscribedCompletable)
                        .subscribe(this::release);
            }
        }

        /**
         * The listener is installed before speaking so onDone cannot fire before it is registered.
         * Only onDone signals the emitter; onError leaves the session open until stop is called.
         */
        private void speak(CompletableEmitter emitter) throws Exception {
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(final String utteranceId) {
                }

                @Override
                public void onDone(final String utteranceId) {
                    emitter.onComplete();
                }

                @Override
                public void onError(final String utteranceId) {
                }
            });
            // The four-argument speak with a Bundle and utterance id exists from API 21; older
            // versions only offer the three-argument form. QUEUE_FLUSH drops anything still
            // queued.
            String utteranceId = "pspdf_speech";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
            }
        }

        /**
         * Reachable from both stop and completion. After shutdown the engine cannot be reused, so
         * each session owns exactly one engine.
         */
        private void release() {
            MiscUtils.disposeAndRun(disposable);
            disposable = null;
            tts.stop();
            tts.shutdown();
        }
    }
}
