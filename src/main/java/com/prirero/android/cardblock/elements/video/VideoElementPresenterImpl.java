package com.prirero.android.cardblock.elements.video;

import o.ErrorReporter;

/** Turns a VideoElementConfig into calls on the video view: a video with a URL is shown, one without is not. */
public class VideoElementPresenterImpl implements VideoElementContract.VideoElementPresenter {
    private final VideoElementContract.VideoElementView videoElementView;

    public VideoElementPresenterImpl(VideoElementContract.VideoElementView videoElementView) {
        this.videoElementView = videoElementView;
    }

    @Override
    public void setup(VideoElementConfig videoElementConfig) {
        if (videoElementConfig == null) throw new RuntimeException("Block-Card: Video configuration is NULL!");

        String url = videoElementConfig.getUrl();
        if (url == null || url.isEmpty()) {
            videoElementView.disableVideo();
            ErrorReporter.logWarning("Block-Card: Video url configuration is missing, the video is not shown");
            return;
        }
        videoElementView.setVideoUrl(url);
        videoElementView.enableVideo();
    }
}
