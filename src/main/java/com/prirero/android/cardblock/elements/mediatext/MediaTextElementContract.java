/*
 * Declares the media-text view and the action type that a side-title tap carries.
 * MediaTextElementPresenterImpl drives the view part by part (image, title, subtitle, side title).
 * For each part it first calls enable or disable, and only after enable does it send that part's
 * values, already converted to ints, enums and positions. The margin is sent last, with all four
 * sides filled.
 */
package com.prirero.android.cardblock.elements.mediatext;

import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementPosition;
import com.prirero.android.cardblock.elements.CardElementShape;
import com.prirero.android.cardblock.elements.CardElementType;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

/** A card's media-text element: a picture, a title and subtitle beside it, and a side title with its action. */
public interface MediaTextElementContract {

    /**
     * For a disabled part, the presenter calls none of that part's setters.
     */
    interface MediaTextView {
        CardElementType getElementType();

        void setBackgroundColor(int color);

        void setMargin(CardElementMargin margin);

        void enableImage();

        void disableImage();

        void setImageSrc(String src);

        void setImagePosition(CardElementPosition imagePosition);

        /**
         * Receives whatever CardElementShape.fromString returns for the config string, which may
         * itself be null.
         */
        void setImageShape(CardElementShape shape);

        void setImageWidth(int imageWidth);

        void setImageHeight(int imageHeight);

        void setImageCornerRadius(int imageCornerRadius);

        void enableTitle();

        void disableTitle();

        void setTitle(String title);

        /**
         * Receives a colour int already resolved through ThemeHelper, with the part's default
         * colour when the config gives none.
         */
        void setTitleColor(int color);

        void setTitleFontSize(int titleFontSize);

        void setTitleFontStyle(TextElementStyleType titleFontStyle);

        /**
         * Receives 0 when the config has no positive line count.
         */
        void setTitleMaxNumOfLines(int titleMaxNumOfLines);

        void setSideTitle(String title);

        void setSideTitleFontStyle(TextElementStyleType sideTitleFontStyle);

        void enableSideTitle();

        void disableSideTitle();

        void setSideTitleColor(int color);

        void setSideTitleFontSize(int sideTitleFontSize);

        void setSideTitlePosition(CardElementPosition sideTitlePosition);

        void enableSideTitleAction();

        void disableSideTitleAction();

        /**
         * The presenter calls this only after enableSideTitleAction, and only with a non-null
         * action.
         */
        void setSideTitleAction(MediaTextSideTitleAction sideTitleAction);

        void enableSubtitle();

        void disableSubtitle();

        void setSubTitle(String subTitle);

        void setSubTitleColor(int subTitleColor);

        void setSubTitleFontSize(int subTitleFontSize);

        void setSubTitleFontStyle(TextElementStyleType subTitleFontStyle);

        void setSubTitleMaxNumOfLines(int subTitleMaxNumOfLines);
    }

    /** The script that a tap on the side title runs. */
    interface MediaTextSideTitleAction {
        String getActionPath();

        Object getActionParams();
    }
}
