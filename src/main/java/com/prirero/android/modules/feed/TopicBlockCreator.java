/*
 * Binds a topic feed block's content to its views and then themes them from the block's theme
 * entries. setupBlockView runs the base setup and then fills the title, time, description with its
 * expand button, image or video, attachments, contextual menu, footer and moderator toolbar. It
 * wires the menu click last. themeBlockView picks the background from the contrast-mode helper
 * when the appearance is not Default, and otherwise from the theme's topic background or white. It
 * then colours text recursively and tints action and footer icons only when the theme supplies an
 * icon colour.
 */
package com.prirero.android.modules.feed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.FeedHelper;
import com.prirero.android.models.block.MultipleActionBlockData;
import com.prirero.android.modules.feed.data.TopicContent;
import com.prirero.gocab17.R;

import common.AppComponents;
import common.LayoutSizes;

public class TopicBlockCreator extends TopLevelFeedBlockCreator<TopicContent, TopicBlockCreator.FeedTopicViewHolder> {

    /**
     * Keys looked up in getBlockData().getBlockTheme(). A key whose text is empty is treated as
     * absent by hasThemeColor.
     */
    static final String THEME_ICON_COLOR_TOPIC_KEY = "icon_color";
    static final String THEME_BACKGROUND_COLOR_TOPIC_KEY = "background_color_topic";
    static final String THEME_TEXT_COLOR_TOPIC_KEY = "text_color_topic";
    static final String DEFAULT_WHITE_BACKGROUND_COLOR = "#FFFFFF";
    /**
     * ARGB fallback used for icon tinting when the icon colour is missing or cannot be parsed.
     */
    static final String DEFAULT_TRANSPARENT_BACKGROUND_COLOR = "#00000000";

    protected ContrastModeHelper contrastModeHelper = AppComponents.contrastModeHelper();

    @Override
    public TopicBlockCreator setupBlockView() {
        // The base setup runs first, and every topic-specific binding below works on the holder it
        // prepared.
        super.setupBlockView();

        // TextUtils.isEmpty treats null like "", so a missing title also hides the view.
        if (TextUtils.isEmpty(getBlockContent().getTitleText())) {
            viewHolder.titleView.setVisibility(View.GONE);
        } else {
            viewHolder.titleView.setVisibility(View.VISIBLE);
            setupPaxNameAndFeedChannel(viewHolder.titleView);
        }
        // The time view is hidden for a null or empty time, but its text is still set in both
        // cases.
        viewHolder.tvTime.setVisibility(TextUtils.isEmpty(getBlockContent().getTime()) ? View.GONE : View.VISIBLE);
        viewHolder.tvTime.setText(getBlockContent().getTime());
        viewHolder.btnExpand.setText(AppComponents.strings().translate("feed.text_expand"));

        updateImageViewLayoutParamsWhenImageContent();
        setupVideoView();

        placeText(getBlockContent().getDescription(), viewHolder.tvDescription, viewHolder.btnExpand, viewHolder.llAttachments, getBlockContent().isShowFullText());

        FeedHelper.bindImage(getBlockContent().getImageUrl(), viewHolder.imageLayout, viewHolder.imageView, viewHolder.imageProgress,
                getBlockContent().isVideoContent(), viewHolder.videoUrlWithPath, getBlockContent().getImageAspectRatio());

        addAttachments(viewHolder.llAttachments, getBlockContent().getAttachments());

        // Assumes the block info is a TopicBlockInfo; any other type fails the cast here.
        MultipleActionBlockData<TopicContent> embeddedBlockData = ((TopicBlockInfo) getBlockInfo()).getEmbeddedBlockData();

        setupContextualMenu(viewHolder.contextualMenuIcon, embeddedBlockData.getActions().getFeedContextualMenu());
        setupSupplementaryImage(viewHolder.supplementaryImage);
        setupFooter(embeddedBlockData, viewHolder.llFooterBlock);
        setupModeratorToolbar(viewHolder.moderatorFooter, embeddedBlockData.getActions().getModeratorActions());

        applyBottomPadding();

        // The click listener captures this embedded data, so the menu it opens matches the one set
        // up above.
        initListeners(embeddedBlockData);
        return this;
    }

    /**
     * Applies only to image content: the player and the image get full width and wrapped height.
     * CENTER_INSIDE with adjustViewBounds lets the image scale down to fit while keeping its
     * aspect ratio, so the height follows the picture. Video content keeps its existing layout
     * params.
     */
    protected void updateImageViewLayoutParamsWhenImageContent() {
        if (!getBlockContent().isVideoContent()) {
            viewHolder.playerVideoView.setLayoutParams(new LayoutSizes.Params(LayoutSizes.Params.MATCH_PARENT, LayoutSizes.Params.WRAP_CONTENT));
            viewHolder.imageView.setLayoutParams(new LayoutSizes.Params(LayoutSizes.Params.MATCH_PARENT, LayoutSizes.Params.WRAP_CONTENT));
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            viewHolder.imageView.setAdjustViewBounds(true);
        }
    }

    public void initListeners(MultipleActionBlockData embeddedBlockData) {
        viewHolder.contextualMenuIcon.setOnClickListener(view -> showContextualMenu(view, embeddedBlockData.getActions().getFeedContextualMenu()));
    }

    @Override
    public TopicBlockCreator themeBlockView() {
        super.themeBlockView();
        // The title is forced bold regardless of the theme.
        viewHolder.titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        applyBackgroundColor();
        applyTextColor();
        applyActionIconTintColor();
        applySupplementaryTintColor();
        return this;
    }

    public void applyBackgroundColor() {
        // Every appearance other than Default counts as dark. In that case the theme background is
        // ignored and the Background3 contrast colour is used, with white as its fallback.
        boolean darkMode = contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default;

        if (darkMode) {
            viewHolder.mainLayout.setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background3, Color.WHITE));
        } else {
            // The theme value is used when present and non-empty; white is both the missing-value
            // default and parseColor's fallback.
            String backGroundColor = getThemeColorOrDefault(THEME_BACKGROUND_COLOR_TOPIC_KEY, DEFAULT_WHITE_BACKGROUND_COLOR);
            viewHolder.mainLayout.setBackgroundColor(parseColor(backGroundColor, DEFAULT_WHITE_BACKGROUND_COLOR));
        }
    }

    public void applyTextColor() {
        int textColor = getTextTopicColor();
        applyColorToAllTextViewInTheMainContainer(viewHolder.mainLayout, textColor);
    }

    /**
     * Returns the theme text only when hasThemeColor passes, otherwise defaultKey itself as the
     * value. For example, "icon_color" set to "" yields the default.
     */
    public String getThemeColorOrDefault(String key, String defaultKey) {
        return hasThemeColor(key) ? getBlockData().getBlockTheme().get(key).asText() : defaultKey;
    }

    public boolean hasThemeColor(String key) {
        return getBlockData().getBlockTheme().has(key) && !getBlockData().getBlockTheme().get(key).asText().isEmpty();
    }

    @Override
    public boolean hasTextColor() {
        // Unlike hasThemeColor, a key that is present with an empty value still counts as having a
        // text colour.
        return getBlockData().getBlockTheme().has(THEME_TEXT_COLOR_TOPIC_KEY);
    }

    /**
     * Applies the textColor to all the TextView in the container passed
     * it recursively parse the container to apply the textColor to all the TextView
     *
     * @param container - The ViewGroup used to find the TextView to apply the textColor.
     */
    public void applyColorToAllTextViewInTheMainContainer(ViewGroup container, int textColor) {
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);

            // The inner blocks, attachments and moderator footer subtrees are not descended into,
            // so they keep their own text colours. Empty groups are skipped as well.
            if (child instanceof ViewGroup && child.getId() != R.id.llInnerBlocks && child.getId() != R.id.llAttachments && child.getId() != R.id.llModeratorFooter && ((ViewGroup) child).getChildCount() > 0) {
                applyColorToAllTextViewInTheMainContainer((ViewGroup) child, textColor);
            }

            // ColorStateList.valueOf gives the same colour for every state, so pressed or disabled
            // text does not change colour.
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(ColorStateList.valueOf(textColor));
            }
        }
    }

    /**
     * Applies the iconColor to all the ImageView in the left and right actions and in the footer block
     * use a recursive method, if in the parsing it encounters a ViewGroup it will apply the same method to the view
     */
    public void applyActionIconTintColor() {
        // Only these three containers get icon tinting. The supplementary image is tinted
        // separately with the text colour.
        applyColorToAllImageViewInTheContainer(viewHolder.mLeftActions);
        applyColorToAllImageViewInTheContainer(viewHolder.mRightActions);
        applyColorToAllImageViewInTheContainer(viewHolder.llFooterBlock);
    }

    public void applySupplementaryTintColor() {
        int textColor = getTextTopicColor();
        viewHolder.supplementaryImage.setColorFilter(textColor);
    }

    /**
     * Applies the iconTintColor to all the ImageView in the container passed
     * it recursively parse the container to apply the iconColor for all the ImageView inside the container
     *
     * @param container - The ViewGroup that we use to find the ImageView to apply the tintColor
     */
    public void applyColorToAllImageViewInTheContainer(ViewGroup container) {
        // Without a non-empty icon_color nothing is tinted. The check is repeated at every
        // recursion level, and the colour is re-read for each ImageView.
        if (hasThemeColor(THEME_ICON_COLOR_TOPIC_KEY)) {
            int childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = container.getChildAt(i);

                if (child instanceof ViewGroup) {
                    applyColorToAllImageViewInTheContainer((ViewGroup) child);
                }

                if (child instanceof ImageView) {
                    String iconColor = getThemeColorOrDefault(THEME_ICON_COLOR_TOPIC_KEY, DEFAULT_TRANSPARENT_BACKGROUND_COLOR);
                    ((ImageView) child).setColorFilter(parseColor(iconColor, DEFAULT_TRANSPARENT_BACKGROUND_COLOR));
                }
            }
        }
    }

    /**
     * Adds the topic-specific views to the base holder and reports tvTitle as the title id to the
     * base class.
     */
    public static class FeedTopicViewHolder extends TopLevelFeedBlockCreator.FeedViewHolder {
        final TextView tvTime;
        final TextView tvDescription;
        final TextView btnExpand;
        final ImageView contextualMenuIcon;

        public FeedTopicViewHolder(ViewGroup root) {
            super(root);
            tvTime = root.findViewById(R.id.tvTime);
            tvDescription = root.findViewById(R.id.tvDescription);
            btnExpand = root.findViewById(R.id.btnExpand);
            contextualMenuIcon = root.findViewById(R.id.ivContextualMenu);
        }

        @Override
        public int getBlockTitleId() {
            return R.id.tvTitle;
        }
    }
}
