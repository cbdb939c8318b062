/*
 * setup goes through a TagElementConfig in a fixed order: title, tag list, selectability, then
 * margin. For each of the first three it makes exactly one enable or disable call, and sends the
 * value after an enable. The view is set at construction and nothing is cached between calls, so
 * each setup call sends every part again.
 */
package com.prirero.android.cardblock.elements.tag;

import com.prirero.android.cardblock.elements.CardElementMargin;

import java.util.List;

/**
 * Turns a TagElementConfig into calls on the tag row's view, as the card's other element presenters
 * do: a title and a tag list only when given, selection only when asked for, 8 dp for each margin
 * side left out.
 */
public class TagElementPresenterImpl implements TagElementContract.TagElementPresenter {

    public static final int TAG_DEFAULT_MARGIN_DP = 8;

    private final TagElementContract.TagElementView tagElementView;

    public TagElementPresenterImpl(TagElementContract.TagElementView tagElementView) {
        this.tagElementView = tagElementView;
    }

    @Override
    public void setup(TagElementConfig tagElementConfig) {
        // A null config stops setup before any call reaches the view, so the view is never left
        // half set.
        if (tagElementConfig == null) {
            throw new RuntimeException("Tag element config is NULL!");
        }

        String title = tagElementConfig.getTitle();
        if (title != null && !title.isEmpty()) {
            tagElementView.enableTitle();
            tagElementView.setTitle(title);
        } else {
            tagElementView.disableTitle();
        }

        List<TagElementImpl> tags = tagElementConfig.getTags();
        // An empty list counts as no list, so a row with "tags": [] gets disableList.
        if (tags != null && !tags.isEmpty()) {
            tagElementView.enableList();
            tagElementView.setList(tags);
        } else {
            tagElementView.disableList();
        }

        // Boolean.TRUE.equals treats null and false the same way, so a missing selectable key
        // disables selection.
        if (Boolean.TRUE.equals(tagElementConfig.getSelectable())) {
            tagElementView.enableSelectable();
        } else {
            tagElementView.disableSelectable();
        }

        // A margin from the config is filled in place. For example, {top: 0} keeps top 0 and gets
        // 8 on the other three sides, and the config keeps that change.
        CardElementMargin margin = tagElementConfig.getCardElementMargin();
        if (margin == null) {
            margin = new CardElementMargin();
        }
        if (margin.getLeftMargin() == null) margin.setLeftMargin(TAG_DEFAULT_MARGIN_DP);
        if (margin.getTopMargin() == null) margin.setTopMargin(TAG_DEFAULT_MARGIN_DP);
        if (margin.getRightMargin() == null) margin.setRightMargin(TAG_DEFAULT_MARGIN_DP);
        if (margin.getBottomMargin() == null) margin.setBottomMargin(TAG_DEFAULT_MARGIN_DP);
        tagElementView.setMargin(margin);
    }
}
