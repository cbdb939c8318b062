/*
 * Builds one card element as an Android view tree: an optional image, a vertical block holding a
 * title above a subtitle, and an optional side title that can run a script when tapped, all inside
 * one RelativeLayout. The setter and enable/disable methods only store values in fields, and
 * setupView hands the element config to the presenter created in the constructor. getView builds
 * the views from those fields on its first call and returns the same cached container on every
 * later call. Because of that cache, values changed after the first getView do not reach the views
 * that were already built.
 */
package com.prirero.android.cardblock.elements.mediatext;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementPosition;
import com.prirero.android.cardblock.elements.CardElementShape;
import com.prirero.android.cardblock.elements.CardElementType;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;
import com.prirero.gocab17.R;

import java.util.ArrayList;
import java.util.List;

import o.ImageLoader;
import o.ScriptRunner;
import util.DisplayUtils;

import org.json.JSONException;

/**
 * This view widget consists of an optional image aligned to the top of the container, a text block
 * which contains a title (bold by default) and a subtitle, and an optional side title.
 *
 */

public class MediaTextElementViewImpl extends CardElementImpl<MediaTextElementConfig> implements MediaTextElementContract.MediaTextView {
    /**
     * Spacing in dp for the image, side title and text block. Only the image's right margin is
     * non-zero, which leaves an 8 dp gap between the image and anything placed to its right.
     */
    private static final int LEFT_IMAGE_BOTTOM_MARGIN_DP = 0;
    private static final int LEFT_IMAGE_RIGHT_MARGIN_DP = 8;
    private static final int LEFT_IMAGE_TOP_MARGIN_DP = 0;
    private static final int LEFT_IMAGE_LEFT_MARGIN_DP = 0;
    private static final int SIDETEXT_TOP_MARGIN_DP = 0;
    private static final int SIDETEXT_BOTTOM_MARGIN_DP = 0;
    private static final int SIDETEXT_LEFT_MARGIN_DP = 0;
    private static final int SIDETEXT_RIGHT_MARGIN_DP = 0;
    private static final int TEXT_LEFT_MARGIN_DP = 0;
    private static final int TEXT_TOP_MARGIN_DP = 0;
    private static final int TEXT_RIGHT_MARGIN_DP = 0;
    private static final int TEXT_BOTTOM_MARGIN_DP = 0;
    /**
     * A max-lines value equal to this sentinel leaves the line count unlimited. Any other value
     * caps the lines and ends the last line with an ellipsis.
     */
    private static final int TITLE_TEXT_MAX_LINES_UNLIMITED = 0;
    private static final int SUBTITLE_TEXT_MAX_LINES_UNLIMITED = 0;

    /**
     * Read without a null check when the container's layout params are built, so it has to be set
     * before the first getView.
     */
    private CardElementMargin cardElementMargin;

    private String imageSrc;
    /**
     * Defaults used if no setter is called: a square image pinned to the left and a side title
     * pinned to the right. The style-type fields have no default, and a switch on a null enum
     * throws NullPointerException, so each part that is enabled needs its style set first.
     */
    private CardElementShape imageShape = CardElementShape.SQUARE;
    private int imageWidth;
    private int imageHeight;
    private int imageCornerRadius;
    private CardElementPosition imagePosition = CardElementPosition.LEFT;

    private String title;
    private int titleFontSize;
    private TextElementStyleType titleStyleType;
    private int titleColor;
    private int titleMaxNumOfLines;

    private String subTitle;
    private int subTitleFontSize;
    private TextElementStyleType subTitleStyleType;
    private int subTitleColor;
    private int subTitleMaxNumOfLines;

    private String sideTitle;
    private int sideTitleFontSize;
    private TextElementStyleType sideTitleStyleType;
    private int sideTitleColor;
    private CardElementPosition sideTitlePosition = CardElementPosition.RIGHT;
    private MediaTextElementContract.MediaTextSideTitleAction sideTitleAction;

    /**
     * All flags start false, so a part is added to the layout only after its enable method has
     * been called.
     */
    private boolean isTitleEnabled;
    private boolean isSubtitleEnabled;
    private boolean isImageEnabled;
    private boolean isSideTitleEnabled;
    private boolean isSideTitleActionEnabled;

    private int backgroundColor;

    /**
     * Stays null until the first getView, and its null state is what decides between building the
     * tree and reusing it.
     */
    private RelativeLayout mainContainer;

    private MediaTextElementPresenterImpl mediaTextPresenter;

    /**
     * The presenter holds a reference to this view, so the presenter exists before any config is
     * applied.
     */
    public MediaTextElementViewImpl() throws JSONException {
        super();

        mediaTextPresenter = new MediaTextElementPresenterImpl(this);
    }

    @Override
    public CardElementType getElementType() {
        return CardElementType.MEDIATEXT;
    }

    @Override
    public void setupView(View parent) {
        // Every init method reads the Context from the stored parent, so this call has to come
        // before getView.
        setParent(parent);

        mediaTextPresenter.setup(getCardElementConfig());
    }

    @Override
    public View getView() {

        // Reuse path: the same container is returned, detached first so the caller can attach it
        // again.
        if (mainContainer != null) {
            removeViewFromParentEventually();
        } else {

            // initContainer has to run first because the methods after it set params on
            // mainContainer and add children to it. The text block goes last, and its rules refer
            // to the ids of the image and side-title siblings when those parts are enabled.
            initContainer();
            setContainerMarginEventually();
            addImageEventually();
            addSideTitleEventually();
            addTitleAndSubtitleEventually();
        }

        return mainContainer;
    }

    /**
     * Android lets a View have only one parent, and adding an attached view to another parent
     * throws IllegalStateException. The container is therefore removed from its old parent before
     * it is handed out again.
     */
    private void removeViewFromParentEventually() {
        if (mainContainer.getParent() != null) {
            ((ViewGroup) mainContainer.getParent()).removeView(mainContainer);
        }
    }

    public void initContainer() {
        Context context = parent.getContext();

        mainContainer = new RelativeLayout(context);
        mainContainer.setId(R.id.cb_media_text_main_layout);
        mainContainer.setBackgroundColor(backgroundColor);
    }

    /**
     * The params are LinearLayout.LayoutParams with full width and wrapping height, which fits a
     * host that is a LinearLayout. Each side of the configured margin goes through
     * DisplayUtils.dpToPx.
     */
    public void setContainerMarginEventually() {
        Context context = parent.getContext();

        LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParam.setMargins(DisplayUtils.dpToPx(cardElementMargin.getLeftMargin()), DisplayUtils.dpToPx(cardElementMargin.getTopMargin()), DisplayUtils.dpToPx(cardElementMargin.getRightMargin()), DisplayUtils.dpToPx(cardElementMargin.getBottomMargin()));
        mainContainer.setLayoutParams(linearParam);
    }

    private void addImageEventually() {
        if (isImageEnabled){
            ImageView leftImage = initImage();
            mainContainer.addView(leftImage);
        }
    }

    private ImageView initImage() {
        Context context = parent.getContext();

        ImageView imageView = new ImageView(context);
        imageView.setId(R.id.cb_media_text_image);
        imageView.setAdjustViewBounds(true);
        imageView.setCropToPadding(true);

        // Loader choice: a CIRCLE shape wins over the corner radius. Otherwise a radius above zero
        // loads a rounded crop, and zero or a negative radius loads the image plainly. For
        // example, SQUARE with radius 6 is rounded, while CIRCLE with radius 6 is still circular.
        if (imageShape == CardElementShape.CIRCLE)
            ImageLoader.loadCircleImage(imageSrc, imageView);
        else if (imageCornerRadius > 0)
            ImageLoader.loadCroppedRoundedImage(imageSrc, imageView, null, true, imageCornerRadius);
        else
            ImageLoader.loadImage(imageSrc, imageView);

        // imageWidth and imageHeight are dp values and become a fixed pixel size through
        // DisplayUtils.dpToPx.
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(imageWidth), DisplayUtils.dpToPx(imageHeight));

        // CENTER adds no horizontal rule, so RelativeLayout uses its default start placement.
        // LEFT, UNKNOWN and any other value pin the image to the left edge.
        switch (imagePosition) {
            case CENTER:
                break;
            case RIGHT:
                imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case LEFT:
            case UNKNOWN:
            default:
                imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        // The image is always pinned to the top, while the text block below is centered
        // vertically.
        imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        imageLayoutParams.setMargins(DisplayUtils.dpToPx(LEFT_IMAGE_LEFT_MARGIN_DP), DisplayUtils.dpToPx(LEFT_IMAGE_TOP_MARGIN_DP), DisplayUtils.dpToPx(LEFT_IMAGE_RIGHT_MARGIN_DP), DisplayUtils.dpToPx(LEFT_IMAGE_BOTTOM_MARGIN_DP));
        imageView.setLayoutParams(imageLayoutParams);

        return imageView;
    }

    private void addSideTitleEventually() {
        if (isSideTitleEnabled){
            TextView sideTitleView = initSideTitle();
            mainContainer.addView(sideTitleView);
        }
    }

    private TextView initSideTitle() {
        Context context = parent.getContext();

        TextView sideView = new TextView(context);
        sideView.setId(R.id.cb_media_text_sidetitle);
        sideView.setText(sideTitle);
        sideView.setTextColor(sideTitleColor);
        sideView.setTextSize(sideTitleFontSize);

        RelativeLayout.LayoutParams sideTextParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Same mapping as the image position: RIGHT pins to the right edge, CENTER adds no rule,
        // and every other value pins to the left. No vertical rule is added, so the side title
        // sits at the top.
        switch (sideTitlePosition) {
            case CENTER:
                break;
            case RIGHT:
                sideTextParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case LEFT:
            case UNKNOWN:
            default:
                sideTextParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }

        // NORMAL and any value not listed both give the normal weight.
        switch (sideTitleStyleType){
            case NORMAL:
                sideView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                break;
            case BOLD:
                sideView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                break;
            case ITALIC:
                sideView.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                break;
            case BOLD_ITALIC:
                sideView.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                break;
            default:
                sideView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }

        sideTextParam.setMargins(DisplayUtils.dpToPx(SIDETEXT_LEFT_MARGIN_DP), DisplayUtils.dpToPx(SIDETEXT_TOP_MARGIN_DP), DisplayUtils.dpToPx(SIDETEXT_RIGHT_MARGIN_DP), DisplayUtils.dpToPx(SIDETEXT_BOTTOM_MARGIN_DP));
        sideView.setLayoutParams(sideTextParam);

        // The click listener is attached only when the action is enabled, so a side title without
        // one is not clickable.
        if (isSideTitleActionEnabled)
            setActionClickListener(sideView, sideTitleAction);

        return sideView;
    }

    private void setActionClickListener(View actionView, MediaTextElementContract.MediaTextSideTitleAction sidetitleAction) {
        // The action object is captured when the view is built, but its path and params are read
        // again on each tap.
        actionView.setOnClickListener((view) -> {
            List<String> actionList = new ArrayList<>();
            actionList.add("prirero://runscript?{\"path\":\"" + sidetitleAction.getActionPath() + "\",\"params\":" + sidetitleAction.getActionParams() + "}");

            ScriptRunner.runScripts(actionList);
        });
    }

    private void addTitleAndSubtitleEventually() {
        Context context = parent.getContext();

        // The vertical block is created only when at least one text line is enabled; otherwise the
        // container holds just the image and/or side title.
        if (isTitleEnabled || isSubtitleEnabled) {

            LinearLayout secondaryContainer = new LinearLayout(context);
            secondaryContainer.setId(R.id.cb_media_text_secondary_layout);

            RelativeLayout.LayoutParams groupLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // With an image, the block starts to its right. Without one, it aligns to the parent's
            // start edge. In both cases it is centered vertically against the container's height.
            if (isImageEnabled) {
                groupLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.cb_media_text_image);
                groupLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                groupLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                groupLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            }

            // Bounding the block on the right by the side title keeps long titles from running
            // under it. This is the layout that results when the side title is pinned to the
            // right.
            if (isSideTitleEnabled)
                groupLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.cb_media_text_sidetitle);

            secondaryContainer.setOrientation(LinearLayout.VERTICAL);
            groupLayoutParams.setMargins(DisplayUtils.dpToPx(TEXT_LEFT_MARGIN_DP), DisplayUtils.dpToPx(TEXT_TOP_MARGIN_DP), DisplayUtils.dpToPx(TEXT_RIGHT_MARGIN_DP), DisplayUtils.dpToPx(TEXT_BOTTOM_MARGIN_DP));
            secondaryContainer.setLayoutParams(groupLayoutParams);


            // Children of a vertical LinearLayout stack in the order they are added, so the title
            // always sits above the subtitle.
            if (isTitleEnabled)
                secondaryContainer.addView(initTitle());

            if (isSubtitleEnabled)
                secondaryContainer.addView(initSubtitle());

            mainContainer.addView(secondaryContainer);
        }
    }

    private TextView initTitle() {
        Context context = parent.getContext();

        TextView titleView = new TextView(context);
        titleView.setId(R.id.cb_media_text_title);
        titleView.setText(title);
        titleView.setTextSize(titleFontSize);
        titleView.setTextColor(titleColor);
        // For example, 2 limits the title to two lines and ends the second with an ellipsis, while
        // 0 shows every line.
        if (titleMaxNumOfLines != TITLE_TEXT_MAX_LINES_UNLIMITED){
            titleView.setMaxLines(titleMaxNumOfLines);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
        }
        // BOLD and every unlisted value fall to the default branch, which makes the title bold
        // unless NORMAL, ITALIC or BOLD_ITALIC is set.
        switch (titleStyleType) {
            case NORMAL:
                titleView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                break;
            case ITALIC:
                titleView.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                break;
            case BOLD_ITALIC:
                titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                break;
            default:
                titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        }

        // WRAP_CONTENT params of the LinearLayout kind, since the title is added to the vertical
        // text block.
        LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleViewParams);

        return titleView;
    }

    private TextView initSubtitle() {
        Context context = parent.getContext();

        TextView subTextView = new TextView(context);
        subTextView.setId(R.id.cb_media_text_subtitle);
        subTextView.setText(subTitle);
        subTextView.setTextColor(subTitleColor);
        subTextView.setTextSize(subTitleFontSize);
        // Same sentinel rule as the title: 0 leaves the subtitle unlimited, and any other value
        // caps it with an end ellipsis.
        if (subTitleMaxNumOfLines != SUBTITLE_TEXT_MAX_LINES_UNLIMITED){
            subTextView.setMaxLines(subTitleMaxNumOfLines);
            subTextView.setEllipsize(TextUtils.TruncateAt.END);
        }
        // Unlike the title, the subtitle falls back to the normal weight for NORMAL and for any
        // unlisted value.
        switch (subTitleStyleType) {
            case BOLD:
                subTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                break;
            case ITALIC:
                subTextView.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                break;
            case BOLD_ITALIC:
                subTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                break;
            default:
                subTextView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }

        LinearLayout.LayoutParams subTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subTextView.setLayoutParams(subTextParams);

        return subTextView;
    }

    /**
     * This method and every one after it only assign a field. The value is read when getView first
     * builds the tree.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    @Override
    public void setMargin(CardElementMargin margin) {
        cardElementMargin = margin;
    }

    /**
     * Enabling the image also changes the text block's rules, which then anchor to the right of
     * the image instead of the parent's start.
     */
    @Override
    public void enableImage() {
        isImageEnabled = true;
    }

    @Override
    public void disableImage() {
        isImageEnabled = false;
    }

    @Override
    public void setImageSrc(String src) {
        imageSrc = src;
    }

    @Override
    public void setImagePosition(CardElementPosition imagePosition) {
        this.imagePosition = imagePosition;
    }

    @Override
    public void setImageShape(CardElementShape shape) {
        imageShape = shape;
    }

    @Override
    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    @Override
    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    /**
     * Used only when the shape is not CIRCLE, and only values above zero produce rounding.
     */
    @Override
    public void setImageCornerRadius(int imageCornerRadius) {
        this.imageCornerRadius = imageCornerRadius;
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
    public void setTitleColor(int color) {
        titleColor = color;
    }

    @Override
    public void setTitleFontSize(int titleFontSize){
        this.titleFontSize = titleFontSize;
    }

    @Override
    public void setTitleFontStyle(TextElementStyleType titleFontStyle) {
        this.titleStyleType = titleFontStyle;
    }

    /**
     * Pass the unlimited sentinel (0) to let the title wrap freely.
     */
    @Override
    public void setTitleMaxNumOfLines(int titleMaxNumOfLines) {
        this.titleMaxNumOfLines = titleMaxNumOfLines;
    }

    @Override
    public void setSideTitle(String title) {
        sideTitle = title;
    }

    @Override
    public void setSideTitleFontStyle(TextElementStyleType sideTitleFontStyle) {
        this.sideTitleStyleType = sideTitleFontStyle;
    }

    /**
     * Enabling the side title adds the view and also bounds the text block on its right by the
     * side title.
     */
    @Override
    public void enableSideTitle() {
        isSideTitleEnabled = true;
    }

    @Override
    public void disableSideTitle() {
        isSideTitleEnabled = false;
    }

    @Override
    public void setSideTitleColor(int color) {
        sideTitleColor = color;
    }

    @Override
    public void setSideTitleFontSize(int sideTitleFontSize) {
        this.sideTitleFontSize = sideTitleFontSize;
    }

    @Override
    public void setSideTitlePosition(CardElementPosition sideTitlePosition) {
        this.sideTitlePosition = sideTitlePosition;
    }

    /**
     * Turning this on without calling setSideTitleAction leaves the captured action null, and a
     * tap then reaches a method call on null.
     */
    @Override
    public void enableSideTitleAction() {
        isSideTitleActionEnabled = true;
    }

    @Override
    public void disableSideTitleAction() {
        isSideTitleActionEnabled = false;
    }

    @Override
    public void setSideTitleAction(MediaTextElementContract.MediaTextSideTitleAction sideTitleAction) {
        this.sideTitleAction = sideTitleAction;
    }

    @Override
    public void enableSubtitle() {
        isSubtitleEnabled = true;
    }

    @Override
    public void disableSubtitle() {
        isSubtitleEnabled = false;
    }

    @Override
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    @Override
    public void setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    @Override
    public void setSubTitleFontSize(int subTitleFontSize) {
        this.subTitleFontSize = subTitleFontSize;
    }

    @Override
    public void setSubTitleFontStyle(TextElementStyleType subTitleFontStyle) {
        this.subTitleStyleType = subTitleFontStyle;
    }

    /**
     * Pass the unlimited sentinel (0) to let the subtitle wrap freely.
     */
    @Override
    public void setSubTitleMaxNumOfLines(int subTitleMaxNumOfLines) {
        this.subTitleMaxNumOfLines = subTitleMaxNumOfLines;
    }
}
