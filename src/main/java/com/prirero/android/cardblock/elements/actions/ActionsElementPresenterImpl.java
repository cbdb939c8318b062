/*
 * Configures an actions row from its config. It shows or hides the left and right action groups
 * and gives the container margins, with 8 dp for any side that has none. setup rejects a null
 * config, then handles the left side, the right side and the margins in that order, each pushing
 * its result to the view. A side with no actions is disabled and a warning is logged.
 */
package com.prirero.android.cardblock.elements.actions;

import com.prirero.android.cardblock.elements.CardElementMargin;

import java.util.List;

import o.ErrorReporter;

public class ActionsElementPresenterImpl implements ActionsElementContract.ActionsElementPresenter {

    /**
     * Defaults in dp applied to each margin side left unset by the config.
     */
    public static final int MAIN_ACTION_CONTAINER_DEFAULT_LEFT_MARGIN_DP = 8;
    public static final int MAIN_ACTION_CONTAINER_DEFAULT_TOP_MARGIN_DP = 8;
    public static final int MAIN_ACTION_CONTAINER_DEFAULT_RIGHT_MARGIN_DP = 8;
    public static final int MAIN_ACTION_CONTAINER_DEFAULT_BOTTOM_MARGIN_DP = 8;

    private ActionsElementContract.ActionsElementView actionsElementView;

    public ActionsElementPresenterImpl(ActionsElementContract.ActionsElementView view) {
        this.actionsElementView = view;
    }

    @Override
    public void setup(ActionsElementConfig actionsElementConfig) {

        // A null config throws instead of leaving the row in an unconfigured state.
        if (actionsElementConfig == null) {
            throw new RuntimeException("Actions config is NULL!");
        }

        setupLeftActions(actionsElementConfig);
        setupRightActions(actionsElementConfig);
        setActionsMargin(actionsElementConfig);
    }

    public void setupLeftActions(ActionsElementConfig actionsElementConfig) {
        List<ActionElementImpl> leftActions = actionsElementConfig.getLeftActions();
        // A null list and an empty list are treated alike: the side is disabled.
        if (leftActions != null && !leftActions.isEmpty()) {
            // The side is enabled before its actions are handed over.
            actionsElementView.enableLeftActions();
            actionsElementView.setLeftActions(leftActions);
        } else {
            actionsElementView.disableLeftActions();
            showWarningLog("Block-Card: Actions left configuration is missing!");
        }
    }

    public void setupRightActions(ActionsElementConfig actionsElementConfig) {
        List<ActionElementImpl> rightActions = actionsElementConfig.getRightActions();
        if (rightActions != null && !rightActions.isEmpty()) {
            actionsElementView.enableRightActions();
            actionsElementView.setRightActions(rightActions);
        } else {
            actionsElementView.disableRightActions();
            showWarningLog("Block-Card: Actions right configuration is missing!");
        }
    }

    public void setActionsMargin(ActionsElementConfig actionsElementConfig) {

        CardElementMargin cardElementMargin = actionsElementConfig.getCardElementMargin();
        // The margin object from the config is changed in place, filling only the null sides; for
        // example left 16 with the rest null becomes 16, 8, 8, 8.
        if (cardElementMargin != null) {
            if (cardElementMargin.getLeftMargin() == null)
                cardElementMargin.setLeftMargin(MAIN_ACTION_CONTAINER_DEFAULT_LEFT_MARGIN_DP);
            if (cardElementMargin.getTopMargin() == null)
                cardElementMargin.setTopMargin(MAIN_ACTION_CONTAINER_DEFAULT_TOP_MARGIN_DP);
            if (cardElementMargin.getRightMargin() == null)
                cardElementMargin.setRightMargin(MAIN_ACTION_CONTAINER_DEFAULT_RIGHT_MARGIN_DP);
            if (cardElementMargin.getBottomMargin() == null)
                cardElementMargin.setBottomMargin(MAIN_ACTION_CONTAINER_DEFAULT_BOTTOM_MARGIN_DP);
        } else {
            // With no margin configured, a new one gets 8 dp on all four sides.
            cardElementMargin = new CardElementMargin();
            cardElementMargin.setLeftMargin(MAIN_ACTION_CONTAINER_DEFAULT_LEFT_MARGIN_DP);
            cardElementMargin.setTopMargin(MAIN_ACTION_CONTAINER_DEFAULT_TOP_MARGIN_DP);
            cardElementMargin.setRightMargin(MAIN_ACTION_CONTAINER_DEFAULT_RIGHT_MARGIN_DP);
            cardElementMargin.setBottomMargin(MAIN_ACTION_CONTAINER_DEFAULT_BOTTOM_MARGIN_DP);
        }

        // The view always receives a margin with all four sides set.
        actionsElementView.setMargin(cardElementMargin);
    }

    public void showWarningLog(String warning) {
        ErrorReporter.logWarning(warning);
    }
}
