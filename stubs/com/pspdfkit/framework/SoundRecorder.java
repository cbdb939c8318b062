package com.pspdfkit.framework;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.utils.PdfLog;

import java.io.ByteArrayOutputStream;

import o.SoundAnnotationModel;

/**
 * Stand-in for the PDF library's internals (not served): the recording of
 * a selected sound annotation's sound from the microphone (16-bit mono at 22 kHz): a() starts it,
 * b() stops it and gives the annotation the recorded samples.
 */
public final class SoundRecorder {
    private static final int SAMPLE_RATE = 22050;

    private final SoundAnnotationModel annotation;
    private final PresenterContext presenterContext;
    private final ByteArrayOutputStream samples = new ByteArrayOutputStream();
    private AudioRecord recorder;
    private Thread reader;

    private SoundRecorder(SoundAnnotationModel annotation, PresenterContext presenterContext) {
        this.annotation = annotation;
        this.presenterContext = presenterContext;
    }

    /** The recording of the annotation, or null when it is no sound annotation. */
    public static SoundRecorder a(Annotation annotation, PresenterContext presenterContext) {
        return annotation instanceof SoundAnnotationModel ? new SoundRecorder((SoundAnnotationModel) annotation, presenterContext) : null;
    }

    /** Starts recording (again from the start). */
    public synchronized void a() {
        if (recorder != null) {
            return;
        }
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 4096));
            recorder.startRecording();
        } catch (RuntimeException e) {
            PdfLog.e("PSPDFKit.Audio", e, "Couldn't start recording.");
            recorder = null;
            return;
        }
        samples.reset();
        final AudioRecord activeRecorder = recorder;
        reader = new Thread(() -> {
            byte[] buffer = new byte[4096];
            while (activeRecorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                int read = activeRecorder.read(buffer, 0, buffer.length);
                if (read > 0) {
                    synchronized (samples) {
                        samples.write(buffer, 0, read);
                    }
                } else if (read < 0) {
                    break;
                }
            }
        }, "pspdfkit-audio-recording");
        reader.start();
    }

    /** Stops recording and gives the annotation the recorded samples. */
    public synchronized void b() {
        if (recorder == null) {
            return;
        }
        recorder.stop();
        try {
            reader.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        recorder.release();
        recorder = null;
        synchronized (samples) {
            annotation.soundData = new SoundAnnotationData(samples.toByteArray());
        }
        annotation.nativeHolder.synchronizeToNativeObjectIfAttached();
    }
}
