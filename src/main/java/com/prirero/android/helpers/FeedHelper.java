/*
 * Binds feed posts to views. applyTextLinks turns a TextView's plain text into spannable text:
 * detected web, email and phone links become bold and lose their underline, script-driven
 * LinkedText styles are laid over them, and a shared LinkMovement turns taps into span clicks.
 * bindImage resets an ImageView, sizes it with a constraint ratio, loads the picture
 * asynchronously and, once it has loaded, may refine the ratio and attach a media click listener.
 * The instance side shares no state with these helpers: the three-argument constructor captures
 * the scheduler dependencies and the event that execute later uses.
 */
package com.prirero.android.helpers;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableKt;
import androidx.navigation.Navigation;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.LinkedText;
import com.prirero.gocab17.R;

import java.util.List;

import common.EventScheduler;
import common.UrlResolver;
import o.ErrorReporter;
import o.ImageLoader;
import o.MediaClickListener;

/**
 * Static helpers bind feed text and images. An instance runs as the transport scheduler's critical
 * section that stores one event and schedules the upload of its context's events.
 */
public final class FeedHelper implements SynchronizationGuard.CriticalSection<Object> {

    /**
     * Reacts only to taps on ClickableSpans. Touch down highlights the span under the finger,
     * touch up clicks it, and a tap elsewhere clears the highlight; other touch actions return
     * false.
     */
    static final class LinkMovement extends BaseMovementMethod {

        /**
         * Created lazily by applyTextLinks and then shared by every TextView it styles.
         */
        static LinkMovement instance;

        @Override
        public final boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
            int action = motionEvent.getActionMasked();

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();

                // Touch coordinates are relative to the view, so padding is removed and scroll is
                // added to reach layout coordinates; for example, x 50 with left padding 10 and
                // scrollX 0 gives 40.
                x -= textView.getTotalPaddingLeft();
                y -= textView.getTotalPaddingTop();

                x += textView.getScrollX();
                y += textView.getScrollY();

                Layout layout = textView.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // An empty range at the touched offset returns the clickable spans that cover that
                // character.
                ClickableSpan[] links = spannable.getSpans(off, off, ClickableSpan.class);

                if (links.length > 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        // When several spans overlap, only the first one is clicked.
                        links[0].onClick(textView);
                    } else {
                        Selection.setSelection(spannable,
                                spannable.getSpanStart(links[0]),
                                spannable.getSpanEnd(links[0]));
                    }

                    return true;
                } else {
                    Selection.removeSelection(spannable);
                }
            }

            return false;
        }

        @Override
        public final void initialize(TextView textView, Spannable text) {
            // Each new text starts with no selection, so no link shows highlighted before it is
            // touched.
            Selection.removeSelection(text);
        }

        @Override
        public final boolean canSelectArbitrarily() {
            return false;
        }
    }

    /**
     * Sets content with bold, non-underlined links
     * @param text text TextView
     * @param linkedTexts list of LinkedText
     */
    public static void applyTextLinks(
        TextView text,
        List<LinkedText> linkedTexts,
        AppScriptInfo appScriptInfo
    ) throws IndexOutOfBoundsException {
        // toString drops any styling already on the TextView's text, so links are rebuilt from the
        // plain string.
        @Nullable String contentText = text.getText().toString();
        Spannable linkedFeedText = new SpannableStringBuilder(contentText);

        // Linkify adds a URLSpan for each detected web address, email address and phone number.
        Linkify.addLinks(linkedFeedText, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);

        // Replace URL spans with bold, non-underlined ones
        URLSpan[] linkSpans = linkedFeedText.getSpans(0, linkedFeedText.length(), URLSpan.class);

        for (URLSpan link : linkSpans) {
            int start = linkedFeedText.getSpanStart(link);
            int end = linkedFeedText.getSpanEnd(link);

            linkedFeedText.removeSpan(link);
            // SPAN_INCLUSIVE_INCLUSIVE makes both spans grow when text is inserted at either end
            // of the link.
            linkedFeedText.setSpan(
                new URLSpanNoUnderline(link.getURL()),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            );
            linkedFeedText.setSpan(
                new StyleSpan(Typeface.BOLD),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            );
            }

        // For scripts
        if (null != linkedTexts && null != appScriptInfo) {
            for (LinkedText linkedText : linkedTexts) {
                // Copy script-info not to override metadata field
                AppScriptInfo scriptInfo = AppScriptInfo.clone(appScriptInfo);

                // Put metadata
                //noinspection unchecked
                scriptInfo.getParams().put("metadata", linkedText.getMetadata());

                // Apply style
                linkedText.applyStyle(
                    linkedFeedText,
                    linkedText.getStartIndex(),
                    scriptInfo
                );
            }
        }

        // The movement method keeps no per-view state, so one instance serves all TextViews.
        if (null == LinkMovement.instance) {
            LinkMovement.instance = new LinkMovement();
        }

        text.setMovementMethod(LinkMovement.instance);
        // setMovementMethod makes the TextView clickable and long-clickable, so these calls must
        // come after it to turn both back off.
        text.setClickable(false);
        text.setLongClickable(false);

        // The SPANNABLE buffer type keeps the text mutable, so LinkMovement can set and clear its
        // selection.
        text.setText(linkedFeedText, TextView.BufferType.SPANNABLE);
    }

    /**
     * Utility for binding the image
     *
     * @param photoAttachment     Photo's Attachment
     * @param pictureLayout       Layout holding the image, hidden when there is no attachment
     * @param pictureView         ImageView to load image
     * @param pictureProgress     Loading ProgressBar
     * @param isVideo             Indicate whether image is video thumbnail
     * @param photoAttachment2    When set, a 16:9 aspect ratio is used
     * @param derivedWidthFromUrl Width-to-height ratio of the image; when 1, the ratio is taken from the loaded image
     */
    public static void bindImage(
        final String photoAttachment,
        View pictureLayout,
        final ImageView pictureView,
        final ProgressBar pictureProgress,
        final boolean isVideo,
        String photoAttachment2,
        double derivedWidthFromUrl
    ) {
        // Clears the previous image and click listener first, so a reused view shows nothing stale
        // while loading or after a failure.
        pictureView.setImageDrawable(null);
        pictureView.setOnClickListener(null);

        pictureView.getResources();

        pictureView.setContentDescription("image post");

        // A null or empty attachment hides the whole layout and skips loading.
        if (TextUtils.isEmpty(photoAttachment)) {
            pictureLayout.setVisibility(View.GONE);
            return;
        }

        pictureLayout.setVisibility(View.VISIBLE);
        pictureProgress.setVisibility(View.VISIBLE);

        // The view must sit in a ConstraintLayout, or this cast throws.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)pictureView.getLayoutParams();

        // photoAttachment2 forces 16:9. Otherwise the ratio is derivedWidthFromUrl to 1, raised to
        // at least 1, so 1.5 gives "1.5:1" and 0.5 gives "1.0:1".
        if (null != photoAttachment2) {
            layoutParams.dimensionRatio = "16:9";
        } else {
            @SuppressLint("DefaultLocale") String ratio = String.format("%s:1", Math.max(1, derivedWidthFromUrl));
            layoutParams.dimensionRatio = ratio;
        }
        pictureView.setLayoutParams(layoutParams);

        ImageLoader.loadImage(photoAttachment, pictureView, new ImageLoader.ImageLoadingListener() {
            @Override
            public final void onLoadingFailed(@Nullable Exception exception) {
                // Hides the spinner, but the layout stays visible with an empty image and no click
                // listener.
                pictureProgress.setVisibility(View.GONE);
                if (null != exception) {
                    ErrorReporter.report(exception);
                }
            }

            @Override
            public final void onLoadingComplete(@Nullable Drawable drawable) {
                // The ratio is recomputed from the image only when derivedWidthFromUrl is exactly
                // 1, so 0.5, though shown as 1.0:1 above, keeps that ratio. For example, an
                // 800x600 image gives "800:600" and a 600x800 one gives "1:1".
                if (null == photoAttachment2 && null != drawable && 1 == derivedWidthFromUrl) {
                    ConstraintLayout.LayoutParams layoutParams =
                        (ConstraintLayout.LayoutParams)pictureView.getLayoutParams();

                    int height = drawable.getIntrinsicHeight();
                    int width = drawable.getIntrinsicWidth();

                    // Portrait images are shown as squares
                    layoutParams.dimensionRatio = height > width
                        ? "1:1"
                        : String.format("%s:%s", width, height);
                    pictureView.setLayoutParams(layoutParams);
                }

                pictureProgress.setVisibility(View.GONE);
                if (null != drawable) {
                    // Converts the drawable to a bitmap at its intrinsic size before showing it.
                    pictureView.setImageBitmap(DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null));
                }
                // Set even when drawable is null, in which case the listener receives a null
                // drawable.
                pictureView.setOnClickListener(new MediaClickListener(isVideo, photoAttachment2, drawable));
            }
        });
    }

    /**
     * A URL span drawn without an underline; its click opens the URL through the navigation graph
     * instead of URLSpan's default view intent.
     */
    static class URLSpanNoUnderline extends URLSpan {

        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The parent sets the link colour and the underline first, and turning the underline
            // off afterwards keeps the colour.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            String url = getURL();
            // Finds the NavController from the clicked view, which must sit inside a navigation
            // host or this throws IllegalStateException. It navigates to the custom tab
            // destination with the arguments UrlResolver builds for this URL.
            Navigation
                .findNavController(widget)
                .navigate(
                    R.id.to_custom_tab,
                    UrlResolver.instance.resolve(url),
                    null,
                    null
                );
        }
    }
    /**
     * Set only by the three-argument constructor, and read together by execute.
     */
    private EventScheduler.Default deps;
    private TransportContext preferenceItem;
    private EventInternal preferenceScroll;

    public FeedHelper() {
    }

    public FeedHelper(
        EventScheduler.Default dependencies,
        TransportContext item,
        EventInternal scroll
    ) {
        deps = dependencies;
        preferenceItem = item;
        preferenceScroll = scroll;
    }

    @Override
    public final Object execute() {
        // Needs the three-argument constructor, because the no-argument one leaves these fields
        // null. The event is stored before the upload is scheduled.
        EventScheduler.Default dependencies = deps;
        TransportContext item = preferenceItem;
        EventInternal scroll = preferenceScroll;

        dependencies.binder.persist(item, scroll);
        dependencies.updater.schedule(item, 1);

        // CriticalSection needs a return value, and this section has none, so it returns null.
        return null;
    }
}
