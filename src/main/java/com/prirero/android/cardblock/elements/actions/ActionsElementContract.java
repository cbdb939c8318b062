package com.prirero.android.cardblock.elements.actions;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

import java.util.List;

/**
 * A card's row of actions, on its left and its right: the presenter reads the config and hands
 * each side to the view; each action is a label, an icon or both, and a tap runs its script.
 */
public interface ActionsElementContract {

    interface ActionsElementPresenter {
        void setup(ActionsElementConfig actionsElementConfig);
    }

    interface ActionsElementView {
        void setBackgroundColor(int color);

        void setMargin(CardElementMargin margin);

        void setLeftActions(List<ActionElementImpl> actions);

        void setRightActions(List<ActionElementImpl> actions);

        void enableLeftActions();

        void disableLeftActions();

        void enableRightActions();

        void disableRightActions();
    }

    interface ActionElement {
        ActionElementType getActionType();

        String getActionLabelText();

        String getActionIconUrl();

        String getActionPath();

        JsonNode getActionParams();

        int getActionLabelColor();

        int getActionLabelFontSize();

        TextElementStyleType getActionLabelFontStyle();
    }
}
