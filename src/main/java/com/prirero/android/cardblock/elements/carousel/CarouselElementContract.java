/*
 * Declares the carousel element's presenter and view, plus read-only types for the detail label
 * and its tap script. A presenter receives a CarouselElementConfig through setup and has only the
 * enable, disable and setter calls declared here to shape the view. CarouselElementDetailImpl
 * fills CarouselDetail and CarouselDetailAction from JSON.
 */
package com.prirero.android.cardblock.elements.carousel;

import com.prirero.android.cardblock.data.CardBlockInfo;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

import java.util.List;

/** A card's carousel element: a title, a detail label with its action, and a pager of cards. */
public interface CarouselElementContract {

    /**
     * The whole carousel configuration arrives in this one call, and the view setters below are
     * what it has to be turned into.
     */
    interface CarouselElementPresenter {
        void setup(CarouselElementConfig carouselElementConfig);
    }

    interface CarouselElementView {
        void disableTitle();

        void enableTitle();

        void enablePagerContainer();

        void disablePagerContainer();

        void setChildWeight(double weight);

        void setChildHeight(int height);

        void enableDetail();

        void disableDetail();

        void setDetailLabel(String detailLabel);

        /**
         * Takes a resolved colour int, while CarouselDetail hands its colour out as a string, so
         * the string has to be converted before this call.
         */
        void setDetailLabelColor(int color);

        void setDetailLabelFontSize(int size);

        void setDetailLabelFontStyle(TextElementStyleType style);

        void enableDetailAction();

        void disableDetailAction();

        void setDetailAction(CarouselDetailAction action);

        void setTitle(String title);

        void setTitleColor(int color);

        void setTitleFontSize(int size);

        void setTitleFontStyle(TextElementStyleType style);

        /**
         * Takes the child cards as CardBlockInfo objects.
         */
        void setChilds(List<CardBlockInfo> childs);

        void setBackgroundColor(int color);

        void setMargin(CardElementMargin margin);
    }

    /** The label beside the carousel's title, and the script that a tap on it runs. */
    interface CarouselDetail {
        String getLabel();

        String getLabelColor();

        int getLabelSize();

        TextElementStyleType getLabelStyle();

        CarouselDetailAction getDetailAction();
    }

    interface CarouselDetailAction {
        String getActionPath();

        /**
         * Typed as Object so the contract does not depend on the JSON library;
         * CarouselElementDetailImpl returns a Jackson JsonNode here.
         */
        Object getActionParams();
    }
}
