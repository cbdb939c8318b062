/*
 * Declares the text element's presenter, which takes a TextElementConfig in one setup call, and
 * its view, which only receives resolved values: an int colour, a TextElementStyleType and a
 * CardElementPosition for alignment.
 */
package com.prirero.android.cardblock.elements.text;

import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementPosition;

/** A card's text element: the presenter reads the config and hands each value to the view. */
public interface TextElementContract {

    interface TextElementPresenter {
        void setup(TextElementConfig textElementConfig);
    }

    interface TextElementView {
        void enableText();

        void disableText();

        void setText(String text);

        void setAlignment(CardElementPosition cardElementPosition);

        void setSize(int size);

        /**
         * Takes a colour int, while TextElementConfig holds the colour as a string.
         */
        void setColor(int textColor);

        /**
         * Takes the enum, while the config holds the style as a string.
         */
        void setStyle(TextElementStyleType textElementStyleType);

        void setMaxNumOfLines(int maxNumOfLines);

        void setBackgroundColor(int backgroundColor);

        void setMargin(CardElementMargin cardElementMargin);
    }
}
