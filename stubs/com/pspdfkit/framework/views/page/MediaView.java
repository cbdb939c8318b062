package com.pspdfkit.framework.views.page;

import android.content.Context;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.pspdfkit.framework.MediaContent;
import com.pspdfkit.framework.ha;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Stand-in for the PDF library's internals (not served): the view that plays a media annotation's
 * video over the page, once its address is resolved, and tells its listener when playback starts
 * or stops.
 */
public class MediaView extends FrameLayout {
    /** Told when the view's playback starts or stops. */
    public interface OnMediaPlaybackChangeListener {
        void onMediaPlaybackChanged(MediaView view, boolean playing);
    }

    private final ha document;
    private final VideoView videoView;
    private OnMediaPlaybackChangeListener listener;
    private Disposable uriLoading;

    public MediaView(Context context, ha document) {
        super(context);
        this.document = document;
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnMediaPlaybackChangeListener(OnMediaPlaybackChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the content's media (none for null). */
    public void setMediaContent(MediaContent mediaContent) {
        if (uriLoading != null) {
            uriLoading.dispose();
            uriLoading = null;
        }
        if (mediaContent != null) {
            uriLoading = mediaContent.a(getContext(), document).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::setVideoUri, error -> videoView.setVideoURI(null));
        } else {
            videoView.stopPlayback();
        }
    }

    private void setVideoUri(Uri uri) {
        if (!Uri.EMPTY.equals(uri)) {
            videoView.setVideoURI(uri);
        }
    }

    public void play() {
        videoView.start();
        notifyListener(true);
    }

    public void pause() {
        videoView.pause();
        notifyListener(false);
    }

    public void stop() {
        videoView.stopPlayback();
        notifyListener(false);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /** Goes to the position, in milliseconds. */
    public void seekTo(int position) {
        videoView.seekTo(Math.max(0, position));
    }

    /** The playback position, in milliseconds. */
    public int getPosition() {
        return videoView.getCurrentPosition();
    }

    private void notifyListener(boolean playing) {
        if (listener != null) {
            listener.onMediaPlaybackChanged(this, playing);
        }
    }
}
