// Stand-in for the OpenTok Android SDK's PublisherKit (com.opentok.android), which no registry
// serves. There is no camera or microphone: the view is a plain view, and switching audio or video
// tells the subscribers of the published stream.
package com.opentok.android;

import android.content.Context;
import android.view.View;

public class PublisherKit {
    public interface AudioLevelListener {
        void onAudioLevelUpdated(PublisherKit publisher, float audioLevel);
    }

    final String name;
    private final View view;
    private boolean publishAudio = true;
    private boolean publishVideo = true;
    Stream stream;
    AudioLevelListener audioLevelListener;

    protected PublisherKit(Context context, String name) {
        this.name = name;
        this.view = new View(context);
    }

    public View getView() {
        return view;
    }

    /** The published stream, or null while not published. */
    public Stream getStream() {
        return stream;
    }

    public boolean getPublishAudio() {
        return publishAudio;
    }

    public void setPublishAudio(boolean publishAudio) {
        if (this.publishAudio == publishAudio) {
            return;
        }
        this.publishAudio = publishAudio;
        if (stream != null) {
            for (SubscriberKit subscriber : Session.subscribersOf(stream)) {
                subscriber.audioChanged(publishAudio);
            }
        }
    }

    public boolean getPublishVideo() {
        return publishVideo;
    }

    public void setPublishVideo(boolean publishVideo) {
        if (this.publishVideo == publishVideo) {
            return;
        }
        this.publishVideo = publishVideo;
        if (stream != null) {
            for (SubscriberKit subscriber : Session.subscribersOf(stream)) {
                subscriber.videoChanged(publishVideo);
            }
        }
    }

    public void setAudioLevelListener(AudioLevelListener listener) {
        audioLevelListener = listener;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
