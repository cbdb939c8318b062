/*
 * Builds and caches a tag strip: an optional bold title above a horizontally scrolling row of
 * rounded tag chips, one per element of the configured list. setupView records the parent and
 * hands the config to the presenter, and the contract methods at the end of the class set the
 * title, list and selection flags read while building. The first getView call builds the whole
 * tree from those flags, and later calls return the same container detached from its old parent.
 * Tapping a chip that has an action runs its script, may move the single selection to it, and then
 * repaints every chip from its element's selected state.
 */
package com.prirero.android.cardblock.elements.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementType;
import com.prirero.android.cardblock.elements.actions.ActionElementImpl;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.gocab17.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import o.ScriptRunner;
import util.DisplayUtils;

public class TagElementViewImpl extends CardElementImpl<TagElementConfig> implements TagElementContract.TagElementView {

    private static final String DEFAULT_TAG_BACKGROUND_COLOR = "#f4511e";
    private static final String DEFAULT_TAG_STROKE_COLOR = "#f4511e";
    private static final String TRANSPARENT_COLOR = "#00000000";
    public static final String DEFAULT_TITLE_COLOR = "#808080";

    private static final int HORIZONTAL_LIST_LEFT_PADDING = 0;
    private static final int HORIZONTAL_LIST_RIGHT_PADDING = 0;
    private static final int HORIZONTAL_LIST_TOP_PADDING = 0;
    private static final int HORIZONTAL_LIST_BOTTOM_PADDING = 0;

    private static final int HORIZONTAL_SCROLL_LEFT_MARGIN_DP = 0;
    private static final int HORIZONTAL_SCROLL_RIGHT_MARGIN_DP = 0;
    /**
     * Used in place of the 8dp top margin when the title is disabled, so the scroll row then
     * starts at the container's top edge.
     */
    private static final int HORIZONTAL_SCROLL_TOP_NO_TITLE_MARGIN_DP = 0;
    private static final int HORIZONTAL_SCROLL_TOP_MARGIN_DP = 8;
    private static final int HORIZONTAL_SCROLL_BOTTOM_MARGIN_DP = 0;
    private static final int TITLE_TEXT_LEFT_MARGIN_DP = 8;
    private static final int TITLE_TEXT_TOP_MARGIN_DP = 0;
    private static final int TITLE_TEXT_RIGHT_MARGIN_DP = 0;
    private static final int TITLE_TEXT_BOTTOM_MARGIN_DP = 8;
    private static final int TAGS_LIST_HORIZONTAL_PADDING = 8;

    /**
     * Must be set through setMargin before the first getView call, since
     * setContainerMarginEventually reads it without a null check.
     */
    private CardElementMargin cardElementMargin;
    private RelativeLayout mainContainer;
    private HorizontalScrollView horizontalScrollView;

    private String title;
    private boolean isTitleEnabled;
    private boolean isListEnabled;
    /**
     * When true, a tap makes the tapped tag the only selected one; when false, taps still run
     * scripts but leave selection as it is.
     */
    private boolean isSelectable;
    /**
     * Insertion order follows tagElements, so chips are added and repainted in list order;
     * elements that are equal as keys collapse to one entry, keeping the first position but the
     * later view.
     */
    private LinkedHashMap<TagElementImpl, TagView> tagsMap = new LinkedHashMap<>();
    private List<TagElementImpl> tagElements;
    private ThemeHelper themeHelper = ThemeHelper.getInstance();
    private TagElementPresenterImpl tagElementPresenter = new TagElementPresenterImpl(this);

    public CardElementType getElementType() {
        return CardElementType.TAG;
    }

    /**
     * Must run before getView, because every build step takes its Context from the parent stored
     * here.
     */
    public void setupView(View parentView) {
        setParent(parentView);
        tagElementPresenter.setup(getCardElementConfig());
    }

    public void setMargin(CardElementMargin cardElementMargin) {
        this.cardElementMargin = cardElementMargin;
    }


    @Override
    public View getView() {
        // The tree is built once only, so changes to the flags, title or list after the first call
        // are not shown; a View can have only one parent, so the cached container is removed from
        // its old one before being returned for re-adding.
        if (mainContainer != null) {
            removeViewFromParentEventually();
        } else {
            // Order matters: the container and scroll view must exist before the margin, title and
            // list steps touch them.
            initContainer();
            setContainerMarginEventually();
            addTitleEventually();
            addElementsEventually();
        }

        return mainContainer;
    }

    private void removeViewFromParentEventually() {
        if (mainContainer.getParent() != null) {
            ((ViewGroup) mainContainer.getParent()).removeView(mainContainer);
        }
    }

    public void initContainer() {
        Context context = parent.getContext();
        mainContainer = new RelativeLayout(context);
        mainContainer.setId(R.id.cb_tag_list_main_layout);

        horizontalScrollView = new HorizontalScrollView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Keeps the scroll row under the title view; this set of params is replaced without the
        // rule when no title is added.
        params.addRule(RelativeLayout.BELOW, R.id.cb_tag_list_title);
        params.setMargins(DisplayUtils.dpToPx(HORIZONTAL_SCROLL_LEFT_MARGIN_DP), DisplayUtils.dpToPx(HORIZONTAL_SCROLL_TOP_MARGIN_DP), DisplayUtils.dpToPx(HORIZONTAL_SCROLL_RIGHT_MARGIN_DP), DisplayUtils.dpToPx(HORIZONTAL_SCROLL_BOTTOM_MARGIN_DP));
        horizontalScrollView.setLayoutParams(params);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        horizontalScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        horizontalScrollView.setFocusable(true);
        horizontalScrollView.setFocusableInTouchMode(true);
        mainContainer.addView(horizontalScrollView);
    }

    public void setContainerMarginEventually() {
        Context context = parent.getContext();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margin values are taken as dp and converted to pixels here, so a margin of 4 becomes 4dp
        // on every density.
        params.setMargins(DisplayUtils.dpToPx(cardElementMargin.getLeftMargin()), DisplayUtils.dpToPx(cardElementMargin.getTopMargin()), DisplayUtils.dpToPx(cardElementMargin.getRightMargin()), DisplayUtils.dpToPx(cardElementMargin.getBottomMargin()));
        mainContainer.setLayoutParams(params);
    }

    public void addTitleEventually() {
        if (isTitleEnabled) {
            TextView titleTextView = initTitle();
            mainContainer.addView(titleTextView);
        } else {
            // Swaps in params with no BELOW rule and a 0dp top margin, so the row sits at the top
            // instead of leaving an 8dp gap for an absent title.
            updateHorizontalScrollViewMargin();
        }
    }

    private void updateHorizontalScrollViewMargin() {
        Context context = parent.getContext();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(DisplayUtils.dpToPx(HORIZONTAL_SCROLL_LEFT_MARGIN_DP), DisplayUtils.dpToPx(HORIZONTAL_SCROLL_TOP_NO_TITLE_MARGIN_DP), DisplayUtils.dpToPx(HORIZONTAL_SCROLL_RIGHT_MARGIN_DP), DisplayUtils.dpToPx(HORIZONTAL_SCROLL_BOTTOM_MARGIN_DP));
        horizontalScrollView.setLayoutParams(params);
    }

    private TextView initTitle() {
        Context context = parent.getContext();
        TextView titleTextView = new TextView(context);
        // This id is the anchor named by the scroll view's BELOW rule.
        titleTextView.setId(R.id.cb_tag_list_title);

        titleTextView.setText(title);
        titleTextView.setTextColor(themeHelper.colorOrDefault(DEFAULT_TITLE_COLOR, Color.parseColor(DEFAULT_TITLE_COLOR)));
        titleTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

        RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleTextParams.setMargins(DisplayUtils.dpToPx(TITLE_TEXT_LEFT_MARGIN_DP), DisplayUtils.dpToPx(TITLE_TEXT_TOP_MARGIN_DP), DisplayUtils.dpToPx(TITLE_TEXT_RIGHT_MARGIN_DP), DisplayUtils.dpToPx(TITLE_TEXT_BOTTOM_MARGIN_DP));
        titleTextView.setLayoutParams(titleTextParams);

        return titleTextView;
    }

    public void addElementsEventually() {
        if (isListEnabled) {
            // When the list is disabled the scroll view stays empty, and tagElements is never
            // read.
            LinearLayout tagsListContainer = initList();
            horizontalScrollView.addView(tagsListContainer);
        }
    }

    private LinearLayout initList() {
        Context context = parent.getContext();
        LinearLayout tagsListContainer = new LinearLayout(context);
        tagsListContainer.setOrientation(LinearLayout.HORIZONTAL);
        tagsListContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        tagsListContainer.setPadding(
                DisplayUtils.dpToPx(HORIZONTAL_LIST_LEFT_PADDING),
                DisplayUtils.dpToPx(HORIZONTAL_LIST_TOP_PADDING),
                DisplayUtils.dpToPx(HORIZONTAL_LIST_RIGHT_PADDING),
                DisplayUtils.dpToPx(HORIZONTAL_LIST_BOTTOM_PADDING)
        );
        // Requires tagElements to be non-null here whenever the list is enabled.
        initTagsMap();
        View startSpacerView = new View(context);
        // An 8dp spacer before the first chip; since each chip carries an 8dp right margin, the
        // row starts and ends with an 8dp gap.
        startSpacerView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(TAGS_LIST_HORIZONTAL_PADDING), LinearLayout.LayoutParams.MATCH_PARENT));
        tagsListContainer.addView(startSpacerView);

        for (TagView tagView : tagsMap.values()) {
            tagsListContainer.addView(tagView);
        }

        View endSpacerView = new View(context);
        endSpacerView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(0), LinearLayout.LayoutParams.MATCH_PARENT));
        tagsListContainer.addView(endSpacerView);
        return tagsListContainer;
    }

    private void initTagsMap() {
        Context context = parent.getContext();
        for (TagElementImpl tagElement : tagElements) {
            TagView selectableTextView = new TagView(context);
            selectableTextView.setText(tagElement.getLabel());
            // Colours are applied once here from each element's current selected state and again
            // after every tap.
            setTagBackgroundAndStrokeColor(selectableTextView, tagElement);
            setTagAction(selectableTextView, tagElement);
            tagsMap.put(tagElement, selectableTextView);
        }
    }

    private void setTagBackgroundAndStrokeColor(TagView textView, TagElementImpl tagElement) {
        String tagBackgroundColor = tagElement.getBackgroundColor();
        if (tagElement.isSelected() == true) {
            // Selected tags are filled: text takes the element's selected colour, and fill and
            // outline both use the element's background colour or, if that is null or empty, the
            // default orange.
            textView.setTextColor(themeHelper.colorOrDefault(tagElement.getTextSelectedColor(), Color.parseColor(DEFAULT_TITLE_COLOR)));

            if (tagBackgroundColor == null || tagBackgroundColor.isEmpty()) {
                textView.setTagBackgroundColor(themeHelper.colorOrDefault(DEFAULT_TAG_BACKGROUND_COLOR, Color.parseColor(DEFAULT_TITLE_COLOR)));
                textView.setTagStrokeColor(themeHelper.colorOrDefault(DEFAULT_TAG_STROKE_COLOR, Color.parseColor(DEFAULT_TITLE_COLOR)));
            } else {
                textView.setTagBackgroundColor(themeHelper.colorOrDefault(tagBackgroundColor, Color.parseColor(DEFAULT_TAG_BACKGROUND_COLOR)));
                textView.setTagStrokeColor(themeHelper.colorOrDefault(tagBackgroundColor, Color.parseColor(DEFAULT_TAG_STROKE_COLOR)));
            }
        } else {
            // Unselected tags get a transparent fill so only the outline shows; for example a tag
            // with backgroundColor "#2196f3" is outlined in it when unselected and filled with it
            // when selected.
            textView.setTextColor(themeHelper.colorOrDefault(tagElement.getTextDefaultColor(), Color.parseColor(DEFAULT_TITLE_COLOR)));
            textView.setTagBackgroundColor(themeHelper.colorOrDefault(TRANSPARENT_COLOR, Color.parseColor(DEFAULT_TITLE_COLOR)));
            if (tagBackgroundColor == null || tagBackgroundColor.isEmpty()) {
                textView.setTagStrokeColor(themeHelper.colorOrDefault(DEFAULT_TAG_STROKE_COLOR, Color.parseColor(DEFAULT_TITLE_COLOR)));
            } else {
                textView.setTagStrokeColor(themeHelper.colorOrDefault(tagBackgroundColor, Color.parseColor(DEFAULT_TAG_STROKE_COLOR)));
            }
        }
    }

    private void setTagAction(TagView view, TagElementImpl tagElement) {
        ActionElementImpl actionElementImpl = tagElement.getAction();
        // Tags without an action get no click listener, so they can never be selected by tapping.
        if (actionElementImpl != null) {
            setActionClickListener(view, tagElement, actionElementImpl);
        }
    }

    public void setActionClickListener(TagView view, TagElementImpl tagElement, ActionElementImpl actionElementImpl) {
        // The script runs first, then selection moves, then all chips are repainted so the
        // previously selected one loses its fill.
        view.setOnClickListener(v -> {
            runScript(actionElementImpl);
            changeSelectableStatus(tagElement);
            updateTagsBackgroundColor();
        });
    }

    // Builds a runscript URL from the action's path and params and launches it.
    private void runScript(ActionElementImpl action) {
        List<String> scriptsToRun = new ArrayList<>();
        String scriptStart = "prirero://runscript?";
        String scriptPath = action.getActionPath();
        String scriptParams = String.valueOf(action.getActionParams());
        // The path is placed inside quotes while the params text is inserted as is, so path "a/b"
        // with params {"x":1} gives {"path":"a/b","params":{"x":1}} after the prefix.
        String scriptUrl = scriptStart + "{\"path\":\"" + scriptPath + "\",\"params\":" + scriptParams + "}";
        scriptsToRun.add(scriptUrl);
        ScriptRunner.runScripts(scriptsToRun);
    }

    private void changeSelectableStatus(TagElementImpl tagElement) {
        if (isSelectable) {
            // Clearing every element before marking the tapped one keeps at most one tag selected,
            // the tapped one.
            for (TagElementImpl tagElement1 : tagElements) {
                tagElement1.selected(false);
            }
            tagElement.selected(true);
        }
    }


    private void updateTagsBackgroundColor() {
        // Walks the same element objects that changeSelectableStatus updated, so each chip is
        // redrawn from its element's fresh selected flag.
        for (TagElementImpl tagElement : tagsMap.keySet()) {
            TagView textView = tagsMap.get(tagElement);
            setTagBackgroundAndStrokeColor(textView, tagElement);
        }
    }

    @Override
    public void enableTitle() {
        isTitleEnabled = true;
    }

    @Override
    public void disableTitle() {
        isTitleEnabled = false;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void enableList() {
        isListEnabled = true;
    }

    @Override
    public void disableList() {
        isListEnabled = false;
    }

    @Override
    public void setList(List<TagElementImpl> tagElements) {
        this.tagElements = tagElements;
    }

    @Override
    public void enableSelectable() {
        isSelectable = true;
    }

    @Override
    public void disableSelectable() {
        isSelectable = false;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
    }
}
