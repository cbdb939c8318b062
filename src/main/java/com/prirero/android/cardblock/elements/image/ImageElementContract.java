/*
 * Splits the image element into a presenter and a view. The presenter takes the whole
 * ImageElementConfig through setup. The view has one setter per visual property, plus enable and
 * disable pairs for the image and for each overlay line. The setters take resolved values (ints
 * for sizes and colours, TextElementStyleType for styles), so the config's strings and boxed
 * numbers are converted before they reach the view.
 */
package com.prirero.android.cardblock.elements.image;

import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementType;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

/** A card's image element with an optional overlaid title and subtitle: presenter and view. */
public interface ImageElementContract {

    interface ImageElementPresenter {
        void setup(ImageElementConfig imageElementConfig);
    }

    interface ImageElementView {
        /**
         * Lets a caller ask which card element type this view renders.
         */
        CardElementType getElementType();

        void enableImage();

        void disableImage();

        void setImageSrc(String imageSrc);

        void setImageWidth(int imageWidth);

        void setImageHeight(int imageHeight);

        void setImageMaxWidth(int maxWidth);

        void setImageCornerRadius(int cornerRadius);

        void setOverlayTitle(String title);

        void setOverlayTitleFontSize(int fontSize);

        void setOverlayTitleFontStyle(TextElementStyleType textElementStyleType);

        void setOverlayTitleFontColor(int color);

        void setOverlayTitleMaxNumOfLines(int maxNumOfLines);

        void enableOverlayTitle();

        void disableOverlayTitle();

        void enableOverlaySubtitle();

        void disableOverlaySubtitle();

        void setOverlaySubtitle(String subtitle);

        void setOverlaySubtitleFontSize(int fontSize);

        void setOverlaySubtitleFontStyle(TextElementStyleType textElementStyleType);

        void setOverlaySubtitleFontColor(int color);

        /**
         * Takes colour and opacity as one int, unlike the config, which keeps overlay_color and
         * overlay_opacity apart.
         */
        void setOverlayColorAndOpacity(int colorAndOpacity);

        void setBackgroundColor(int color);

        void setMargin(CardElementMargin cardElementMargin);
    }
}
