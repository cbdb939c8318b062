package com.prirero.android.cardblock.elements.tag;

import com.prirero.android.cardblock.elements.CardElementMargin;

import java.util.List;

/** A card's row of tags under an optional title: the presenter reads the config and hands it to the view. */
public interface TagElementContract {

    interface TagElementPresenter {
        void setup(TagElementConfig tagElementConfig);
    }

    interface TagElementView {
        void setMargin(CardElementMargin cardElementMargin);

        void enableTitle();

        void disableTitle();

        void setTitle(String title);

        void enableList();

        void disableList();

        void setList(List<TagElementImpl> tagElements);

        void enableSelectable();

        void disableSelectable();

        void setBackgroundColor(int backgroundColor);
    }
}
