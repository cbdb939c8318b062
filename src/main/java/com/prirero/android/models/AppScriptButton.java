/*
 * Describes one toolbar action button bound from JSON: its icon URL, label, order, action,
 * selected and disabled flags, and which side the label sits on. addAction inflates a button
 * layout into a container and styles it from a FooterToolbarText. It places the icon and label
 * according to labelPosition, tags the layout with the action path, and wires a click listener
 * unless the button is disabled. The shorter overload builds a FooterToolbarText from the
 * container's context and delegates to the full one.
 */
package com.prirero.android.models;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.modules.feed.toolbar.FooterToolbarText;
import com.prirero.gocab17.R;

import java.io.Serializable;

import o.ImageLoader;
import androidx.core.widget.TextViewCompat;

public class AppScriptButton implements Serializable {

    private static final long serialVersionUID = -1260681823461781157L;

    /**
     * The JSON values "left" and "right" map to these constants, and toString returns the same
     * lowercase text.
     */
    enum LabelPosition {
        @JsonProperty("left")
        LEFT("left"),

        @JsonProperty("right")
        RIGHT("right");

        private String value;

        LabelPosition(String value) {
            this.value = value;
        }

        @Override
        public final String toString() {
            return this.value;
        }
    }

    /**
     * Bound from "icon_url" through its setter. A null or empty value hides the icon view.
     */
    private String iconUrl;

    @JsonProperty("order")
    private int order;

    private String label;

    @JsonProperty("action")
    private AppScriptInfo action;

    @JsonProperty("selected")
    private boolean selected;

    @JsonProperty("disabled")
    private boolean disabled;

    /**
     * Defaults to RIGHT when JSON gives no "label_position"; in that case the icon sits at the
     * left and the label follows it.
     */
    @JsonProperty("label_position")
    private LabelPosition labelPosition = LabelPosition.RIGHT;

    /**
     * Image alpha runs from 0 to 255: enabled buttons get a fully opaque icon, and disabled ones
     * get roughly half (127).
     */
    private static final int NO_OPACITY = 255;
    private static final int HALF_OPACITY = 127;

    public String getIconUrl() {
        return iconUrl;
    }

    @JsonProperty("icon_url")
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getOrder() {
        return order;
    }

    public String getLabel() {
        return label;
    }

    @JsonProperty("label")
    @JsonDeserialize(as = String.class)
    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public AppScriptInfo getAction() {
        return action;
    }

    public void addAction(
            ViewGroup container,
            BlockCreator.BlockViewHolder viewHolder,
            BlockInfo feedItemBlockInfo,
            AppScriptButtonClickListener.OnResult resultListener) {
        FooterToolbarText footerToolbarText = new FooterToolbarText(container.getContext());
        addAction(container, viewHolder, feedItemBlockInfo, resultListener, footerToolbarText);
    }

    public void addAction(
            ViewGroup container,
            BlockCreator.BlockViewHolder viewHolder,
            BlockInfo feedItemBlockInfo,
            AppScriptButtonClickListener.OnResult resultListener,
            FooterToolbarText footerToolbarText) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());

        RelativeLayout actionLayout = (RelativeLayout) inflater.inflate(R.layout.property_button, container, false);

        // Each check zeroes one horizontal padding and keeps the other sides. Both checks can
        // apply, and the second one reads the already-updated left padding, so both zeroes
        // survive.
        if (footerToolbarText.getRemoveLeftParentPadding()) {
            actionLayout
                    .setPadding(0, actionLayout.getPaddingTop(), actionLayout.getPaddingRight(), actionLayout.getPaddingBottom());
        }

        if (footerToolbarText.getRemoveRightParentPadding()) {
            actionLayout
                    .setPadding(actionLayout.getPaddingLeft(), actionLayout.getPaddingTop(), 0, actionLayout.getPaddingBottom());
        }

        TypedValue typedValue = new TypedValue();
        // Resolves the theme's borderless selectable-item background to a resource id, giving the
        // whole layout the standard touch feedback.
        container.getContext().getTheme()
                .resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true);
        actionLayout.setBackgroundResource(typedValue.resourceId);

        final TextView labelTextView = (TextView) actionLayout.findViewById(R.id.tvActionLabel);
        // A style of 0 means that no text appearance is applied. Because it is applied first, the
        // size and colour set below override whatever the appearance defines.
        if (footerToolbarText.getLabelStyle() != 0) {
            TextViewCompat.setTextAppearance(labelTextView, footerToolbarText.getLabelStyle());
        }

        labelTextView.setText(label);
        labelTextView.setContentDescription(label);
        // The size from FooterToolbarText is taken as raw pixels, not scaled units.
        labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, footerToolbarText.getTextSize());
        labelTextView.setTextColor(footerToolbarText.getTextColor());

        final ImageView iconImageView = (ImageView) actionLayout.findViewById(R.id.ivActionIcon);

        // New wrap-content params replace whatever the inflated layout carried; only the left and
        // right margins are set on them further down.
        RelativeLayout.LayoutParams actionLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        RelativeLayout.LayoutParams labelTextViewParams = (RelativeLayout.LayoutParams) labelTextView.getLayoutParams();
        RelativeLayout.LayoutParams iconImageViewParams = (RelativeLayout.LayoutParams) iconImageView.getLayoutParams();

        if (!TextUtils.isEmpty(iconUrl)) {
            iconImageView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(iconUrl, iconImageView);
            // The icon's content description is the action path, which requires action to be
            // non-null whenever an icon URL is present.
            iconImageView.setContentDescription(action.getPath());
        } else {
            iconImageView.setVisibility(View.GONE);
        }

        // LEFT puts the label against the parent's left edge with a small right margin and the
        // icon to its right. RIGHT and any other value reverse this: the icon comes first and the
        // label follows it.
        switch (labelPosition) {
            case LEFT:
                labelTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                labelTextViewParams.rightMargin = (int) container.getContext().getResources()
                        .getDimension(R.dimen.margin_small);
                iconImageViewParams.addRule(RelativeLayout.RIGHT_OF, labelTextView.getId());
                break;
            case RIGHT:
            default:
                iconImageViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                iconImageViewParams.rightMargin = (int) container.getContext().getResources()
                        .getDimension(R.dimen.margin_small);
                labelTextViewParams.addRule(RelativeLayout.RIGHT_OF, iconImageView.getId());
                break;
        }

        actionLayoutParams.leftMargin = footerToolbarText.getMarginLeft();
        actionLayoutParams.rightMargin = footerToolbarText.getMarginRight();

        iconImageView.setLayoutParams(iconImageViewParams);
        labelTextView.setLayoutParams(labelTextViewParams);

        actionLayout.setLayoutParams(actionLayoutParams);
        // The layout's tag carries the action path.
        actionLayout.setTag(action.getPath());

        // A disabled button gets a half-transparent icon and no click listener, so taps on it do
        // nothing.
        if (!isDisabled()) {
            iconImageView.setImageAlpha(NO_OPACITY);
            // The listener gets this button, the block info, the view holder and the result
            // listener; its first argument is passed as null here.
            actionLayout.setOnClickListener(new AppScriptButtonClickListener(null,
                                                                             feedItemBlockInfo,
                                                                             AppScriptButton.this,
                                                                             viewHolder,
                                                                             resultListener));
        } else {
            iconImageView.setImageAlpha(HALF_OPACITY);
        }

        // The view is added only after all its params, tag and listener are set.
        container.addView(actionLayout);
    }
}
