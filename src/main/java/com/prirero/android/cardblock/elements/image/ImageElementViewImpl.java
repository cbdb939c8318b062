/*
 * Builds a card element that shows an optional image in a frame, with an optional text strip
 * holding a title and a subtitle laid over the frame's bottom edge. The constructor creates a
 * presenter that holds this view; setupView stores the parent view and hands the element config to
 * that presenter. The contract's setters only store values in fields, and nothing is built until
 * getView. The first getView builds the whole view tree from those fields and caches it, so
 * setupView and every needed setter must run before that call, and later setter calls leave an
 * already built view unchanged.
 */
package com.prirero.android.cardblock.elements.image;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementType;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;
import com.prirero.gocab17.R;

import androidx.core.graphics.drawable.DrawableKt;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import o.ImageLoader;
import util.DisplayUtils;

public class ImageElementViewImpl extends CardElementImpl<ImageElementConfig> implements ImageElementContract.ImageElementView {
    private static final int TITLE_TEXT_LEFT_MARGIN_DP = 16;
    private static final int TITLE_TEXT_RIGHT_MARGIN_DP = 16;
    private static final int TITLE_TEXT_BOTTOM_MARGIN_DP = 4;
    private static final int TITLE_TEXT_TOP_MARGIN_DP = 8;
    private static final int SUBTITLE_TEXT_LEFT_MARGIN_DP = 16;
    private static final int SUBTITLE_TEXT_RIGHT_MARGIN_DP = 16;
    private static final int SUBTITLE_TEXT_BOTTOM_MARGIN_DP = 8;
    private static final int SUBTITLE_TEXT_TOP_MARGIN_DP = 4;
    /**
     * A maxNumOfLines of 0 means the title gets neither a line limit nor an ellipsis; any other
     * value, negatives included, goes to setMaxLines.
     */
    private static final int TITLE_TEXT_MAX_LINES_UNLIMITED = 0;
    private ImageElementContract.ImageElementPresenter imageElementPresenter;

    private FrameLayout mainContainer;
    private LinearLayout imageLayoutPlaceHolder;

    /**
     * In dp; when above zero it replaces imageWidth as the layout width and switches scaling from
     * CENTER_CROP to FIT_CENTER.
     */
    private int imageMaxWidth;
    /**
     * Passed to setCornerRadius as is, with no dpToPx conversion, unlike the size and margin
     * fields; zero or less leaves the loaded image unrounded.
     */
    private int imageCornerRadius;
    private String imageSrc;
    private boolean isImageEnabled;
    private int imageWidth;
    private int imageHeight;

    /**
     * Applies only to the title; the subtitle gets an end ellipsis but no line limit.
     */
    private int maxNumOfLines;
    /**
     * A single int color for the text strip's background, so its alpha part sets how much of the
     * image shows through.
     */
    private int overlayColorAndOpacity;
    private int backgroundColor;

    /**
     * Must be set before the first getView, since setContainerMarginEventually reads it without a
     * null check.
     */
    private CardElementMargin cardElementMargin;

    /**
     * Starts as an empty string so the emptiness check in addOverlayTextEventually works even if
     * no title is ever set.
     */
    private String overlayTitle = "";
    private int titleFontColor;
    private TextElementStyleType titleFontStyle;
    private int titleFontSize;
    /**
     * The strip is added when either text is non-empty, but each TextView only when its flag is
     * set, so a non-empty title with both flags off yields an empty colored strip.
     */
    private boolean isOverlayTitleEnabled;

    private String overlaySubtitle = "";
    private int subtitleFontColor;
    private TextElementStyleType subtitleFontStyle;
    private int subtitleFontSize;
    private boolean isOverlaySubtitleEnabled;

    /**
     * The presenter gets this view so it can call back the setters below.
     */
    public ImageElementViewImpl() {
        imageElementPresenter = new ImageElementPresenterImpl(this);

    }

    @Override
    public View getView() {
        // Reuse path: the cached container is returned after being detached, without rebuilding or
        // reading any field again.
        if (mainContainer != null) {
            removeViewFromParentEventually();
        } else {
            // initContainer must come first because the later steps add to or configure
            // mainContainer; the image is added before the text strip so FrameLayout draws the
            // strip on top of it.
            initContainer();
            setContainerMarginEventually();
            addImageEventually();
            addOverlayTextEventually();
        }

        return mainContainer;
    }

    /**
     * Android refuses to add a view that still has a parent, so detaching here lets the caller
     * attach the returned container to a new parent.
     */
    private void removeViewFromParentEventually() {
        if (mainContainer.getParent() != null) {
            ViewGroup parent = (ViewGroup)mainContainer.getParent();
            parent.removeView(mainContainer);
        }
    }

    /**
     * Reads the parent stored by setupView, so it only works after setupView; backgroundColor is
     * taken at this moment.
     */
    public void initContainer() {
        Context context = parent.getContext();

        mainContainer = new FrameLayout(context);
        mainContainer.setId(R.id.cb_image_main_layout);
        mainContainer.setBackgroundColor(backgroundColor);
    }

    public void setContainerMarginEventually() {
        Context context = parent.getContext();

        // The params type fits a LinearLayout parent; the container spans the full width and its
        // height follows the image or strip inside it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        int leftMargin = cardElementMargin.getLeftMargin();
        int topMargin = cardElementMargin.getTopMargin();
        int rightMargin = cardElementMargin.getRightMargin();
        int bottomMargin = cardElementMargin.getBottomMargin();

        // Margins are held in dp and converted here, so a margin of 8 on each side becomes
        // dpToPx(8) pixels on each side.
        params.setMargins(DisplayUtils.dpToPx(leftMargin), DisplayUtils.dpToPx(topMargin),
                DisplayUtils.dpToPx(rightMargin), DisplayUtils.dpToPx(bottomMargin));
        mainContainer.setLayoutParams(params);
    }

    private void addImageEventually() {
        if (isImageEnabled) {
            ImageView imageView = initImage();

            mainContainer.addView(imageView);
        }
    }

    private ImageView initImage() {
        Context context = parent.getContext();

        ImageView imageView = new ImageView(context);
        imageView.setId(R.id.cb_image_image);
        // Lets the ImageView resize its bounds to keep the drawable's aspect ratio within the
        // given box.
        imageView.setAdjustViewBounds(true);
        imageView.setCropToPadding(true);

        FrameLayout.LayoutParams params;

        // For example, with imageMaxWidth 200, imageWidth 320 and imageHeight 180, the box is 200
        // by 180 dp and the whole image fits inside it; with imageMaxWidth 0 it is 320 by 180 dp
        // and the image is cropped to fill it.
        if (imageMaxWidth > 0) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            params = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(imageMaxWidth), DisplayUtils.dpToPx(imageHeight));
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            params = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(imageWidth), DisplayUtils.dpToPx(imageHeight));
        }

        // Centers the image box in the frame when it is narrower or shorter than the container.
        params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);

        // The listener acts only when a corner radius is set; it turns the loaded drawable into a
        // bitmap at its intrinsic size and wraps it in a rounded drawable that replaces the view's
        // content.
        ImageLoader.loadImage(imageSrc, imageView, new ImageLoader.ImageLoadingListener() {
            @Override
            public void onLoadingComplete(Drawable result) {
                if (imageCornerRadius > 0) {
                    RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(context.getResources(),
                            DrawableKt.toBitmap(result, result.getIntrinsicWidth(), result.getIntrinsicHeight(), null));
                    roundedDrawable.setCornerRadius(imageCornerRadius);

                    imageView.setImageDrawable(roundedDrawable);
                }
            }
        });

        return imageView;
    }

    private void addOverlayTextEventually() {
        // The strip is built when either string is non-empty, whatever the enable flags say.
        if (!overlayTitle.isEmpty() || !overlaySubtitle.isEmpty()) {
            LinearLayout linearLayout = initTextLayout();

            mainContainer.addView(linearLayout);
        }
    }

    private LinearLayout initTextLayout() {
        Context context = parent.getContext();

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setId(R.id.cb_image_text_layout);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Bottom gravity pins the full-width strip to the lower edge of the frame, over the image
        // rather than below it.
        params.gravity = Gravity.BOTTOM;
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(overlayColorAndOpacity);

        if (isOverlayTitleEnabled) {
            TextView titleTextView = new TextView(context);

            titleTextView.setId(R.id.cb_image_title_text);
            titleTextView.setText(overlayTitle);
            titleTextView.setGravity(Gravity.CENTER_VERTICAL);
            titleTextView.setTextColor(titleFontColor);
            // The int goes to TextView.setTextSize, which reads it as sp.
            titleTextView.setTextSize(titleFontSize);

            if (maxNumOfLines != TITLE_TEXT_MAX_LINES_UNLIMITED) {
                titleTextView.setMaxLines(maxNumOfLines);
                titleTextView.setEllipsize(TextUtils.TruncateAt.END);
            }

            // titleFontStyle has to be set before an enabled title is built, since switching on a
            // null enum throws; any value other than the three listed falls back to normal.
            switch (titleFontStyle) {
                case BOLD:
                    titleTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    break;
                case ITALIC:
                    titleTextView.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                    break;
                case BOLD_ITALIC:
                    titleTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                    break;
                default:
                    titleTextView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    break;
            }

            // Title margins are 16 dp at the sides, 8 dp above and 4 dp below; with the subtitle's
            // 4 dp above and 8 dp below, the two texts sit 8 dp apart and the strip keeps 8 dp at
            // top and bottom.
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            textParams.setMargins(DisplayUtils.dpToPx(TITLE_TEXT_LEFT_MARGIN_DP),
                    DisplayUtils.dpToPx(TITLE_TEXT_TOP_MARGIN_DP),
                    DisplayUtils.dpToPx(TITLE_TEXT_RIGHT_MARGIN_DP),
                    DisplayUtils.dpToPx(TITLE_TEXT_BOTTOM_MARGIN_DP));
            titleTextView.setLayoutParams(textParams);
            linearLayout.addView(titleTextView);
        }

        if (isOverlaySubtitleEnabled) {
            TextView subtitleTextView = new TextView(context);
            subtitleTextView.setId(R.id.cb_image_subtitle_text);
            subtitleTextView.setText(overlaySubtitle);
            subtitleTextView.setGravity(Gravity.CENTER_VERTICAL);
            subtitleTextView.setTextColor(subtitleFontColor);
            subtitleTextView.setTextSize(subtitleFontSize);
            subtitleTextView.setEllipsize(TextUtils.TruncateAt.END);

            // As with the title, subtitleFontStyle must be set before an enabled subtitle is
            // built.
            switch (subtitleFontStyle) {
                case BOLD:
                    subtitleTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    break;
                case ITALIC:
                    subtitleTextView.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                    break;
                case BOLD_ITALIC:
                    subtitleTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                    break;
                default:
                    subtitleTextView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    break;
            }

            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            textParams.setMargins(DisplayUtils.dpToPx(SUBTITLE_TEXT_LEFT_MARGIN_DP),
                    DisplayUtils.dpToPx(SUBTITLE_TEXT_TOP_MARGIN_DP),
                    DisplayUtils.dpToPx(SUBTITLE_TEXT_RIGHT_MARGIN_DP),
                    DisplayUtils.dpToPx(SUBTITLE_TEXT_BOTTOM_MARGIN_DP));
            subtitleTextView.setLayoutParams(textParams);
            linearLayout.addView(subtitleTextView);
        }

        return linearLayout;
    }

    @Override
    public CardElementType getElementType() {
        return CardElementType.IMAGE;
    }

    /**
     * The parent is stored before the presenter runs, because every view-building method reads it
     * for its Context.
     */
    @Override
    public void setupView(View parentView) {
        parent = parentView;
        imageElementPresenter.setup(getCardElementConfig());
    }

    @Override
    public void enableImage() {
        isImageEnabled = true;
    }

    @Override
    public void disableImage() {
        isImageEnabled = false;
    }

    @Override
    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    @Override
    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    @Override
    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    @Override
    public void setImageMaxWidth(int maxWidth) {
        imageMaxWidth = maxWidth;
    }

    @Override
    public void setImageCornerRadius(int cornerRadius) {
        imageCornerRadius = cornerRadius;
    }

    @Override
    public void setOverlayTitle(String title) {
        overlayTitle = title;
    }

    @Override
    public void setOverlayTitleFontSize(int fontSize) {
        titleFontSize = fontSize;
    }

    @Override
    public void setOverlayTitleFontStyle(TextElementStyleType textElementStyleType) {
        this.titleFontStyle = textElementStyleType;
    }

    @Override
    public void setOverlayTitleFontColor(int color) {
        titleFontColor = color;
    }

    @Override
    public void setOverlayTitleMaxNumOfLines(int maxNumOfLines) {
        this.maxNumOfLines = maxNumOfLines;
    }

    @Override
    public void enableOverlayTitle() {
        isOverlayTitleEnabled = true;
    }

    @Override
    public void disableOverlayTitle() {
        isOverlayTitleEnabled = false;
    }

    @Override
    public void enableOverlaySubtitle() {
        isOverlaySubtitleEnabled = true;
    }

    @Override
    public void disableOverlaySubtitle() {
        isOverlaySubtitleEnabled = false;
    }

    @Override
    public void setOverlaySubtitle(String subtitle) {
        overlaySubtitle = subtitle;
    }

    @Override
    public void setOverlaySubtitleFontSize(int fontSize) {
        subtitleFontSize = fontSize;
    }

    @Override
    public void setOverlaySubtitleFontStyle(TextElementStyleType textElementStyleType) {
        this.subtitleFontStyle = textElementStyleType;
    }

    @Override
    public void setOverlaySubtitleFontColor(int color) {
        subtitleFontColor = color;
    }

    @Override
    public void setOverlayColorAndOpacity(int colorAndOpacity) {
        overlayColorAndOpacity = colorAndOpacity;
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    @Override
    public void setMargin(CardElementMargin cardElementMargin) {
        this.cardElementMargin = cardElementMargin;
    }
}
