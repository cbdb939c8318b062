package com.prirero.android.cardblock.elements.video;

import com.prirero.android.cardblock.elements.CardElementMargin;

/** A card's video element: the presenter reads the config and hands the video's URL to the view. */
public interface VideoElementContract {

    interface VideoElementPresenter {
        void setup(VideoElementConfig videoElementConfig);
    }

    interface VideoElementView {
        void enableVideo();

        void disableVideo();

        void setVideoUrl(String videoUrl);

        void setBackgroundColor(int backgroundColor);

        void setMargin(CardElementMargin cardElementMargin);
    }
}
