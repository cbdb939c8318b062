/*
 * Builds a horizontal bar of tappable actions for a card: a RelativeLayout holds an optional left
 * LinearLayout pinned to the start edge and an optional right one pinned to the end edge, each
 * filled with label, icon or icon-plus-label views. The setters hold the colour, margin, action
 * lists and enable flags, and setupView hands the element config to a presenter built with this
 * view. getView builds the whole tree from that held state on its first call and returns the same
 * container afterwards. Tapping any action view turns the action's path and params into one
 * run-script string and passes it to ScriptRunner.
 */
package com.prirero.android.cardblock.elements.actions;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.gocab17.R;

import java.util.ArrayList;
import java.util.List;

import common.ErrorLogger;
import o.ImageLoader;
import o.ScriptRunner;
import util.DisplayUtils;

public class ActionsElementViewImpl extends CardElementImpl<ActionsElementConfig> implements ActionsElementContract.ActionsElementView {

    public static final int ZERO_MARGIN = 0;

    /**
     * Sizes and gaps are kept in dp and converted with DisplayUtils.dpToPx each time a view is
     * built; icons are a fixed 30x30 dp box.
     */
    public static final int ACTION_ICON_HEIGHT_DP = 30;
    public static final int ACTION_ICON_WIDTH_DP = 30;
    public static final int ACTION_ICON_LEFT_MARGIN_DP = 8;
    public static final int ACTION_ICON_RIGHT_MARGIN_DP = 8;
    public static final int ACTION_ICON_TOP_MARGIN_DP = 5;
    public static final int ACTION_ICON_BOTTOM_MARGIN_DP = 5;

    public static final int ACTION_LABEL_LEFT_MARGIN_DP = 8;
    public static final int ACTION_LABEL_RIGHT_MARGIN_DP = 8;
    public static final int ACTION_LABEL_TOP_MARGIN_DP = 5;
    public static final int ACTION_LABEL_BOTTOM_MARGIN_DP = 5;


    /*
        Actions Element View elements
     */
    private RelativeLayout mainContainer;
    /**
     * Created only when the matching side is enabled, and recreated by each
     * initLeftContainer/initRightContainer call.
     */
    private LinearLayout leftContainer;
    private LinearLayout rightContainer;
    /**
     * Read only when the matching flag is true; an enabled side with a null list throws inside the
     * try block, so that side is logged and left out.
     */
    private List<ActionElementImpl> leftActions;
    private List<ActionElementImpl> rightActions;

    /*
        Styles
     */
    private int backgroundColor;

    /*
        State
     */
    private boolean isLeftActionsEnabled;
    /**
     * Both default to false, so a side is drawn only if it was enabled before the first getView.
     */
    private boolean isRightActionsEnabled;

    /*
        Presenter
     */
    private ActionsElementContract.ActionsElementPresenter actionsElementPresenter;

    /**
     * Must be non-null when getView first builds, because setMargins dereferences it outside any
     * try block.
     */
    private CardElementMargin cardElementMargin;

    public ActionsElementViewImpl() {
        this.actionsElementPresenter = new ActionsElementPresenterImpl(this);
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    @Override
    public void setMargin(CardElementMargin margin) {
        cardElementMargin = margin;
    }

    @Override
    public void setLeftActions(List<ActionElementImpl> actions) {
        this.leftActions = actions;
    }

    @Override
    public void setRightActions(List<ActionElementImpl> actions) {
        this.rightActions = actions;
    }

    @Override
    public void enableLeftActions() {
        isLeftActionsEnabled = true;
    }

    @Override
    public void disableLeftActions() {
        isLeftActionsEnabled = false;
    }

    @Override
    public void enableRightActions() {
        isRightActionsEnabled = true;
    }

    @Override
    public void disableRightActions() {
        isRightActionsEnabled = false;
    }

    @Override
    public void setupView(View parentView) {
        // The parent is stored first because every builder below takes its Context from parent.
        setParent(parentView);

        actionsElementPresenter.setup(getCardElementConfig());
    }

    @Override
    public View getView() {
        // Later calls reuse the built tree and only detach it, because an Android view may have
        // only one parent and adding an attached view throws IllegalStateException; changes to
        // flags or lists after the first build are therefore not shown.
        if (mainContainer != null) {
            removeViewFromParentEventually();

        } else {
            initContainer();
            setMargins();
            // Left is added before right, but the left container's position rules refer to the
            // right container by id rather than by add order.
            setLefActionsEventually();
            setRightActionsEventually();
        }

        return mainContainer;
    }

    private void removeViewFromParentEventually() {
        // Removal happens only when the container is attached, so the first reuse after building
        // is a no-op here.
        if (mainContainer.getParent() != null) {
            ((ViewGroup) mainContainer.getParent()).removeView(mainContainer);
        }
    }

    /**
     * Initialize RelativeLayout container parent for this Actions Element.
     */
    public void initContainer() {
        // parent must already be set through setupView, otherwise this throws
        // NullPointerException.
        final Context context = parent.getContext();
        mainContainer = new RelativeLayout(context);
        mainContainer.setId(R.id.cb_actions_container);
        mainContainer.setBackgroundColor(backgroundColor);
    }


    /**
     * Set left, top, right and bottom margins for this Actions Element container.
     */
    public void setMargins() {
        parent.getContext();
        // LinearLayout params are used, so the container is laid out as a child of a LinearLayout;
        // it fills the width and wraps its height.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(
                DisplayUtils.dpToPx(cardElementMargin.getLeftMargin()),
                DisplayUtils.dpToPx(cardElementMargin.getTopMargin()),
                DisplayUtils.dpToPx(cardElementMargin.getRightMargin()),
                DisplayUtils.dpToPx(cardElementMargin.getBottomMargin())
        );

        mainContainer.setLayoutParams(layoutParams);
    }


    /**
     * Draw left actions container eventually
     */
    public void setLefActionsEventually() {
        // Any failure abandons the whole left side: with three actions where the second has type
        // UNKNOWN, the first view is added to leftContainer, the exception is logged, and
        // leftContainer is never attached to mainContainer.
        try {
            if (isLeftActionsEnabled) {
                initLeftContainer();

                //add all elements to left container
                int actionCount = 0;
                int actionCountTotal = leftActions.size();
                for (ActionsElementContract.ActionElement actionElement : leftActions) {

                    actionCount++;

                    // With three actions the (isFirst, isLast) pairs are (true,false),
                    // (false,false), (false,true); a single action gets (true,true); an empty list
                    // adds no views but still attaches an empty container.
                    boolean isFirst = actionCount == 1 ? true : false;
                    boolean isLast = actionCountTotal == actionCount ? true : false;
                    leftContainer.addView(getActionView(actionElement, isFirst, isLast));
                }

                mainContainer.addView(leftContainer);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Initialize left action container
     */
    public void initLeftContainer() {
        final Context context = parent.getContext();

        leftContainer = new LinearLayout(context);
        leftContainer.setId(R.id.cb_left_actions_container);
        leftContainer.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Both the LEFT and START forms of each rule are set, so the container keeps its side in
        // right-to-left and left-to-right layouts alike.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Bounds the left container by the right container's id, so long left content stops where
        // the right side begins instead of running under it.
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.cb_right_actions_container);
        layoutParams.addRule(RelativeLayout.START_OF, R.id.cb_right_actions_container);
        leftContainer.setLayoutParams(layoutParams);
        leftContainer.setOrientation(LinearLayout.HORIZONTAL);
    }


    /**
     * Draw right actions container eventually
     */
    public void setRightActionsEventually() {
        // Same flow and failure rule as the left side: an exception drops the whole right
        // container.
        try {
            if (isRightActionsEnabled) {
                initRightContainer();

                //add all elements to right container
                int actionCount = 0;
                int actionCountTotal = rightActions.size();
                for (ActionsElementContract.ActionElement actionElement : rightActions) {

                    actionCount++;

                    boolean isFirst = actionCount == 1 ? true : false;
                    boolean isLast = actionCountTotal == actionCount ? true : false;
                    rightContainer.addView(getActionView(actionElement, isFirst, isLast));
                }

                mainContainer.addView(rightContainer);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Initialize right action container
     */
    public void initRightContainer() {
        final Context context = parent.getContext();

        rightContainer = new LinearLayout(context);
        rightContainer.setId(R.id.cb_right_actions_container);
        rightContainer.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Unlike the left container, this one has no rule tying it to the other side; it just pins
        // to the end edge and centres vertically.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightContainer.setLayoutParams(layoutParams);
        rightContainer.setOrientation(LinearLayout.HORIZONTAL);
    }


    /**
     * Get proper view based on ActionType
     *
     * @return View Action element
     */
    public View getActionView(ActionsElementContract.ActionElement actionElement, boolean isFirst, boolean isLast) throws Exception {

        View actionView = null;

        // UNKNOWN and any unlisted type both throw, and a null type throws NullPointerException
        // from the switch; every case is caught by the side-building caller.
        switch (actionElement.getActionType()) {
            case LABEL:
                actionView = getLabelActionView(actionElement, isFirst, isLast);
                break;

            case ICON:
                actionView = getIconActionView(actionElement, isFirst, isLast);
                break;

            case ICON_WITH_LABEL:
                actionView = getIconWithLabelActionView(actionElement, isFirst, isLast);
                break;

            case UNKNOWN:
                throw new Exception("Invalid ActionType: UNKNOWN");

            default:
                throw new Exception("Invalid ActionType: UNKNOWN");
        }

        return actionView;
    }


    /**
     * Get proper Label View for an Action Element
     *
     * @return TextView representing an Action Element - Label type
     */
    public View getLabelActionView(ActionsElementContract.ActionElement actionElement, boolean isFirst, boolean isLast) {
        final Context context = parent.getContext();
        TextView actionLabelView = new TextView(context);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        //set margins
        if (isFirst && isLast) {
            // Outer edges get no horizontal margin so the row sits flush with its container, and
            // each inner edge gets 8 dp, so neighbours end up 8+8 = 16 dp apart.
            layoutParams.setMargins(0, DisplayUtils.dpToPx(ACTION_LABEL_TOP_MARGIN_DP), 0, DisplayUtils.dpToPx(ACTION_LABEL_BOTTOM_MARGIN_DP));
        } else if (isFirst && !isLast) {
            layoutParams.setMargins(0, DisplayUtils.dpToPx(ACTION_LABEL_TOP_MARGIN_DP), DisplayUtils.dpToPx(ACTION_LABEL_RIGHT_MARGIN_DP), DisplayUtils.dpToPx(ACTION_LABEL_BOTTOM_MARGIN_DP));
        } else if (!isFirst && isLast) {
            layoutParams.setMargins(DisplayUtils.dpToPx(ACTION_LABEL_LEFT_MARGIN_DP), DisplayUtils.dpToPx(ACTION_LABEL_TOP_MARGIN_DP), 0, DisplayUtils.dpToPx(ACTION_LABEL_BOTTOM_MARGIN_DP));
        } else {
            layoutParams.setMargins(DisplayUtils.dpToPx(ACTION_LABEL_LEFT_MARGIN_DP), DisplayUtils.dpToPx(ACTION_LABEL_TOP_MARGIN_DP), DisplayUtils.dpToPx(ACTION_LABEL_RIGHT_MARGIN_DP), DisplayUtils.dpToPx(ACTION_LABEL_BOTTOM_MARGIN_DP));
        }

        actionLabelView.setLayoutParams(layoutParams);

        //setting font style
        switch (actionElement.getActionLabelFontStyle()) {
            case NORMAL:
                actionLabelView.setTypeface(Typeface.DEFAULT);
                break;
            case ITALIC:
                actionLabelView.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                break;
            case BOLD_ITALIC:
                actionLabelView.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                break;
            // BOLD and any other non-null style fall through to bold here.
            default:
                //bold
                actionLabelView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                break;
        }

        actionLabelView.setText(actionElement.getActionLabelText());
        // TextView.setTextSize(float) treats the value as sp.
        actionLabelView.setTextSize(actionElement.getActionLabelFontSize());
        actionLabelView.setSingleLine(true);
        actionLabelView.setTextColor(actionElement.getActionLabelColor());

        //set click action
        setActionClickListener(actionLabelView, actionElement);

        return actionLabelView;
    }


    /**
     * Get proper ImageView for an Action Element
     *
     * @return ImageView representing an Action Element - Icon type
     */
    public View getIconActionView(ActionsElementContract.ActionElement actionElement, boolean isFirst, boolean isLast) {
        final Context context = parent.getContext();
        ImageView actionIconView = new ImageView(context);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(ACTION_ICON_WIDTH_DP), DisplayUtils.dpToPx(ACTION_ICON_HEIGHT_DP));

        //set margins
        if (isFirst && isLast) {
            // Same first/last margin scheme as labels: flush outer edges and 16 dp between
            // neighbouring icons.
            layoutParams.setMargins(0, DisplayUtils.dpToPx(ACTION_ICON_TOP_MARGIN_DP), 0, DisplayUtils.dpToPx(ACTION_ICON_BOTTOM_MARGIN_DP));
        } else if (isFirst && !isLast) {
            layoutParams.setMargins(0, DisplayUtils.dpToPx(ACTION_ICON_TOP_MARGIN_DP), DisplayUtils.dpToPx(ACTION_ICON_RIGHT_MARGIN_DP), DisplayUtils.dpToPx(ACTION_ICON_BOTTOM_MARGIN_DP));
        } else if (!isFirst && isLast) {
            layoutParams.setMargins(DisplayUtils.dpToPx(ACTION_ICON_LEFT_MARGIN_DP), DisplayUtils.dpToPx(ACTION_ICON_TOP_MARGIN_DP), 0, DisplayUtils.dpToPx(ACTION_ICON_BOTTOM_MARGIN_DP));
        } else {
            layoutParams.setMargins(DisplayUtils.dpToPx(ACTION_ICON_LEFT_MARGIN_DP), DisplayUtils.dpToPx(ACTION_ICON_TOP_MARGIN_DP), DisplayUtils.dpToPx(ACTION_ICON_RIGHT_MARGIN_DP), DisplayUtils.dpToPx(ACTION_ICON_BOTTOM_MARGIN_DP));
        }

        actionIconView.setLayoutParams(layoutParams);

        // The image comes from the action's icon URL; the view is returned at once with its fixed
        // size whatever the image turns out to be.
        ImageLoader.loadImage(actionElement.getActionIconUrl(), actionIconView);

        //set click action
        setActionClickListener(actionIconView, actionElement);

        return actionIconView;
    }


    /**
     * Get proper combined icon with label Action Element representation
     *
     * @return View representing an Action Element - combined Icon with Label type
     */
    public View getIconWithLabelActionView(ActionsElementContract.ActionElement actionElement, boolean isFirst, boolean isLast) {
        final Context context = parent.getContext();
        final LinearLayout actionElementContainer = new LinearLayout(context);
        actionElementContainer.setOrientation(LinearLayout.HORIZONTAL);
        actionElementContainer.setGravity(Gravity.CENTER_VERTICAL);
        final LinearLayout.LayoutParams actionElementLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        actionElementContainer.setLayoutParams(actionElementLayoutParams);

        //Get Icon View and Label View
        final View actionIconView = getIconActionView(actionElement, isFirst, isLast);
        final View actionLabelView = getLabelActionView(actionElement, isFirst, isLast);

        actionElementContainer.addView(actionIconView);
        // The wrapper has no click listener of its own; the icon and the label each carry one, and
        // both run the same script.
        actionElementContainer.addView(actionLabelView);

        return actionElementContainer;
    }


    /**
     * The string is built at tap time from the element's current path and params; params are
     * inserted bare as the JSON value, so they must already be JSON text, and the path is placed
     * inside quotes as it is.
     */
    public void setActionClickListener(View actionView, ActionsElementContract.ActionElement actionElement) {
        actionView.setOnClickListener(view -> {
            // ScriptRunner takes a list, so the single callback is wrapped in a one-item list.
            ArrayList<String> actionsToCallBack = new ArrayList<>();

            String actionCallback = "prirero://runscript?{\"path\":\"" + actionElement.getActionPath() + "\",\"params\":" + actionElement.getActionParams() + "}";
            actionsToCallBack.add(actionCallback);
            ScriptRunner.runScripts(actionsToCallBack);
        });
    }


    /**
     * Setters
     */
    public void setMainContainer(RelativeLayout mainContainer) {
        // Supplying a non-null container makes getView skip building and just return it, after
        // detaching it from any parent.
        this.mainContainer = mainContainer;
    }

    public void setCardElementMargin(CardElementMargin cardElementMargin) {
        this.cardElementMargin = cardElementMargin;
    }


}
