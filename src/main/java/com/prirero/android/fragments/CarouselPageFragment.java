/*
 * Shows one carousel page. It reads a title, three captions and an image path from the fragment
 * arguments and fills the text views. It then loads the image asynchronously. When loading
 * completes, the image's parent is resized to the image and the golden caption is placed at 62% of
 * the image height. Optional JSON directives theme the texts and set caption alignment. They must
 * be set before the view is created, because only onCreateView applies them. showData and hideData
 * toggle only the non-empty texts, and addOnTapAction needs the image view, so both run after
 * onCreateView.
 */
package com.prirero.android.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.NavEvent;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.RenderValues;
import com.prirero.gocab17.R;

import o.ImageLoader;
import common.Logger;

public class CarouselPageFragment extends Fragment {
    protected static final String TAG = CarouselPageFragment.class.getSimpleName();

    private ImageView imageView;
    private TextView title;
    private TextView captionTop;
    private TextView captionGolden;
    private TextView captionBottom;
    private String imgPath;

    private String imageTitle;
    private String imageCaptionTop;
    private String imageCaptionGolden;
    private String imageCaptionBottom;

    /**
     * Read only in onCreateView; setting it afterwards does not re-theme existing views.
     */
    private JsonNode mDirectives;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_carousel_page, container, false);
        imageView = rootView.findViewById(R.id.image);
        title = rootView.findViewById(R.id.title);
        captionTop = rootView.findViewById(R.id.caption_top);
        captionGolden = rootView.findViewById(R.id.caption_golden);
        captionBottom = rootView.findViewById(R.id.caption_bottom);

        // Arguments must be present; a missing key yields null, and the matching view keeps its
        // layout text.
        imageTitle = getArguments().getString("title");
        imageCaptionTop = getArguments().getString("caption_top");
        imageCaptionGolden = getArguments().getString("caption_golden");
        imageCaptionBottom = getArguments().getString("caption_bottom");
        imgPath = getArguments().getString("img");

        if (!TextUtils.isEmpty(imageTitle)) {
            title.setText(imageTitle);
        }

        if (!TextUtils.isEmpty(imageCaptionTop)) {
            captionTop.setText(imageCaptionTop);
        }

        if (!TextUtils.isEmpty(imageCaptionGolden)) {
            captionGolden.setText(imageCaptionGolden);
        }

        if (!TextUtils.isEmpty(imageCaptionBottom)) {
            captionBottom.setText(imageCaptionBottom);
        }

        // Acts as both the load listener and a Runnable, so the completion callback can post
        // itself and do its layout work on the UI thread.
        final class ImageLoadCallback extends ImageLoader.ImageLoadingListener implements Runnable {
            private CarouselPageFragment fragment;

            ImageLoadCallback(CarouselPageFragment fragment) {
                this.fragment = fragment;
            }

            @Override
            public final void onLoadingComplete(Drawable loadedImage) {
                // Posting defers run until the view has processed the loaded image, so the width
                // and height read there reflect the image.
                fragment.imageView.post(this);
            }

            @Override
            public void run() {
                ((View) imageView.getParent()).getLayoutParams().width = imageView.getWidth();
                ((View) imageView.getParent()).getLayoutParams().height = imageView.getHeight();
                ((View) imageView.getParent()).requestLayout();

                // Places the caption near the golden ratio of the image: an image 500 pixels high
                // gives a top margin of 310.
                if (!TextUtils.isEmpty(imageCaptionGolden)) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) captionGolden.getLayoutParams();
                    params.setMargins(0, (int) (imageView.getHeight() * 0.62), 0, 0);
                    captionGolden.setLayoutParams(params);
                }
            }
        }

        // Loading starts here and completes asynchronously; the callback keeps a reference to this
        // fragment.
        ImageLoader.loadImage(imgPath, imageView, new ImageLoadCallback(this));

        if (mDirectives != null) {
            themeViews(mDirectives);
        }

        return rootView;
    }

    /**
     * Empty texts are left with whatever visibility the layout gives them.
     */
    public void showData() {
        if (!TextUtils.isEmpty(imageTitle)) {
            title.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(imageCaptionTop)) {
            captionTop.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(imageCaptionGolden)) {
            captionGolden.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(imageCaptionBottom)) {
            captionBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The title becomes INVISIBLE and keeps its space, while the captions become GONE and release
     * theirs.
     */
    public void hideData() {
        if (!TextUtils.isEmpty(imageTitle)) {
            title.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(imageCaptionTop)) {
            captionTop.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(imageCaptionGolden)) {
            captionGolden.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(imageCaptionBottom)) {
            captionBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the document's LastPageTap events with empty render values when the image is tapped;
     * imageView is null until onCreateView has run.
     */
    public void addOnTapAction(final NavFragment fragment, final NavDoc doc) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.executeEvents(doc.getNavEventSpecs(), NavEvent.NavEventType.LastPageTap, new RenderValues());
            }
        });
    }
    /**
     * The title is themed from the top-level directives, while each caption is themed from its own
     * sub-node (header_view, content_view, footer_view), always under the "title" key.
     */
    protected void themeViews(JsonNode directives) {

        Themer.INSTANCE.applyText("title", title, directives, null);
        Themer.INSTANCE.applyText("title", captionTop, directives.get("header_view"),null);
        Themer.INSTANCE.applyText("title", captionGolden, directives.get("content_view"), null);
        Themer.INSTANCE.applyText("title", captionBottom, directives.get("footer_view"), null);

        // Each alignment is read from <view>.title.alignment in its own try block, so a missing
        // node only logs a warning for that caption. Values other than "left" or "right" add no
        // rule.
        try {
            String topAlignment = directives.get("header_view").get("title").get("alignment").asText();
            RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) captionTop.getLayoutParams();

            if (topAlignment.equals("left")) {
                topParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if (topAlignment.equals("right")) {
                topParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }

            captionTop.setLayoutParams(topParams);

        } catch (Exception e) {
            Logger.warn(TAG, "No alignment for top caption");
        }

        // Same lookup for the golden caption under content_view.
        try {
            String goldenAlignment = directives.get("content_view").get("title").get("alignment").asText();
            RelativeLayout.LayoutParams goldenParams = (RelativeLayout.LayoutParams) captionGolden.getLayoutParams();

            if (goldenAlignment.equals("left")) {
                goldenParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if (goldenAlignment.equals("right")) {
                goldenParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }

            captionGolden.setLayoutParams(goldenParams);

        } catch (Exception e) {
            Logger.warn(TAG, "No alignment for golden caption");
        }

        // Same lookup for the bottom caption under footer_view.
        try {
            String bottomAlignment = directives.get("footer_view").get("title").get("alignment").asText();
            RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) captionBottom.getLayoutParams();

            if (bottomAlignment.equals("left")) {
                bottomParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if (bottomAlignment.equals("right")) {
                bottomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }

            captionBottom.setLayoutParams(bottomParams);

        } catch (Exception e) {
            Logger.warn(TAG, "No alignment for bottom caption");
        }
    }

    public JsonNode getDirectives() {
        return mDirectives;
    }

    public void setDirectives(JsonNode directives) {
        mDirectives = directives;
    }
}
