// Stand-in for the OpenTok Android SDK's SubscriberKit (com.opentok.android), which no registry
// serves. It receives one stream; the stream's publisher switching audio or video reaches its
// listeners on the main thread.
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Holds one stream and a blank View that draws no video, and passes the publisher's audio or video
 * switch to the stream or video listener on the main thread, with the reason "publishVideo" for
 * video; onPause and onResume do nothing in this stub, unlike OpenTok, where they pause and resume
 * the subscriber.
 */
public class SubscriberKit {
    public interface SubscriberListener {
        void onConnected(SubscriberKit subscriber);

        void onDisconnected(SubscriberKit subscriber);

        void onError(SubscriberKit subscriber, OpentokError error);
    }

    public interface VideoListener {
        void onVideoDataReceived(SubscriberKit subscriber);

        void onVideoDisabled(SubscriberKit subscriber, String reason);

        void onVideoEnabled(SubscriberKit subscriber, String reason);

        void onVideoDisableWarning(SubscriberKit subscriber);

        void onVideoDisableWarningLifted(SubscriberKit subscriber);
    }

    public interface StreamListener {
        void onReconnected(SubscriberKit subscriber);

        void onDisconnected(SubscriberKit subscriber);

        default void onAudioEnabled(SubscriberKit subscriber) {
        }

        default void onAudioDisabled(SubscriberKit subscriber) {
        }
    }

    public interface AudioLevelListener {
        void onAudioLevelUpdated(SubscriberKit subscriber, float audioLevel);
    }

    private final Stream stream;
    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    SubscriberListener subscriberListener;
    private VideoListener videoListener;
    private StreamListener streamListener;
    private AudioLevelListener audioLevelListener;

    protected SubscriberKit(Context context, Stream stream) {
        this.stream = stream;
        this.view = new View(context);
    }

    public Stream getStream() {
        return stream;
    }

    public View getView() {
        return view;
    }

    public void setSubscriberListener(SubscriberListener listener) {
        subscriberListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void setStreamListener(StreamListener listener) {
        streamListener = listener;
    }

    public void setAudioLevelListener(AudioLevelListener listener) {
        audioLevelListener = listener;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    void audioChanged(boolean enabled) {
        handler.post(() -> {
            if (streamListener == null) {
                return;
            }
            if (enabled) {
                streamListener.onAudioEnabled(this);
            } else {
                streamListener.onAudioDisabled(this);
            }
        });
    }

    void videoChanged(boolean enabled) {
        handler.post(() -> {
            if (videoListener == null) {
                return;
            }
            if (enabled) {
                videoListener.onVideoEnabled(this, "publishVideo");
            } else {
                videoListener.onVideoDisabled(this, "publishVideo");
            }
        });
    }
}
