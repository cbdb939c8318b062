package com.prirero.android.cardblock.elements.divider;

import com.prirero.android.cardblock.elements.CardElementMargin;

/** A card's divider element: the presenter reads the config and hands each value to the view. */
public interface DividerElementContract {

    interface DividerPresenter {
        void setup(DividerElementConfig dividerConfig);
    }

    interface DividerElementView {
        void setThickness(int thickness);

        void setBackgroundColor(int backgroundColor);

        void setMargin(CardElementMargin margin);
    }
}
