/*
 * Builds and manages the views of a blocks list screen: a staggered grid RecyclerView inside a
 * pull-to-refresh layout, a collapsible header image and a themed new-blocks button. The
 * constructor reads column counts, padding, refresh and header settings from the nav document and
 * wires them into the views found by the Views holder. Asynchronous work, namely the header image
 * load and a one-shot layout listener, can finish later. For that reason detach() nulls views, and
 * the image callback checks for this. The public layoutManager is read by PaginationScrollListener
 * to find the last visible items.
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.prirero.android.adapters.decoration.PaddingDecoration;
import com.prirero.android.fragments.BlocksListNavFragment;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.BlocksListNavDoc;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppContextStore;
import widget.CollapsingLayout;
import app.NavView;
import com.prirero.gocab17.R;

public final class BlocksListNavController extends NavView<BlocksListNavDoc, BlocksListNavFragment> {
    public StaggeredGridLayoutManager layoutManager;
    public AppBarLayout.OnOffsetChangedListener offsetListener;
    public int[] positions = new int[1];

    public BlocksListNavController(BlocksListNavFragment fragment, BlocksListNavDoc navDoc, View view) {
        super(fragment, navDoc, view);
        int columnCount;
        // Configuration orientation 2 is landscape; portrait and any other value use the portrait
        // column count.
        if (getFragment().getResources().getConfiguration().orientation != 2) {
            columnCount = doc.getPortraitColumnCount();
        } else {
            columnCount = doc.getLandscapeColumnCount();
        }
        layoutManager = new StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL);
        views.recyclerView.setLayoutManager(layoutManager);

        // List padding is given in dp, converted to pixels and truncated to int for
        // PaddingDecoration.
        float horizontalPadding = DeviceUtils.dpToPx(doc.getListPadding().getHorizontal());
        float verticalPadding = DeviceUtils.dpToPx(doc.getListPadding().getVertical());
        views.recyclerView.addItemDecoration(new PaddingDecoration((int) horizontalPadding, (int) verticalPadding));

        // remove change animation
        RecyclerView.ItemAnimator animator = views.recyclerView.getItemAnimator();
        animator.setChangeDuration(0);

        // A refresh calls the fragment's refreshPage. With pull-to-refresh off, the layout is
        // disabled so the swipe gesture does nothing.
        if (doc.isPullToRefreshEnabled()) {
            views.refreshLayout.setOnRefreshListener(fragment::refreshPage);
        } else {
            views.refreshLayout.setEnabled(false);
        }

        views.refreshLayout.setColorSchemeColors(Themer.INSTANCE.currentColor().intValue());

        // With no parallax header the collapsing layout keeps whatever visibility it has. With a
        // header but an empty image URL it is hidden.
        if (doc.getParallaxHeader() != null) {
            BlocksListNavDoc.ParallaxHeader header = doc.getParallaxHeader();
            if (!TextUtils.isEmpty(header.getImageUrl())) {
                views.collapsingLayout.setVisibility(View.VISIBLE);
                final BlocksListNavController controller = this;
                ImageLoader.loadImage(header.getImageUrl(), views.headerImage, new ImageLoader.ImageLoadingListener() {
                    @Override
                    public final void onLoadingComplete(Drawable drawable) {
                        super.onLoadingComplete(drawable);
                        // views is null after detach(), so a load that completes late does
                        // nothing.
                        if (drawable != null && controller.views != null) {
                            Bitmap converted = ImageHelper.createBitmapFromDrawable(drawable.mutate());
                            if (converted != null) {
                                float maxHeight;
                                float width = controller.views.headerImage.getWidth();
                                // follow the bitmap's aspect ratio, capped at width / 2.15, never below the current height
                                maxHeight = Math.max(controller.views.headerImage.getHeight(), Math.min(((float) converted.getHeight()) / converted.getWidth() * width, width / 2.15f));
                                // Example: for a headerImage 1080 wide and 300 high and an 800x600
                                // bitmap, 600/800*1080 = 810 and the cap is 1080/2.15 ≈ 502.3. The
                                // min is 502.3, and taking the max with 300 gives a max height of
                                // 502.
                                controller.views.headerImage.setMaxHeight((int) maxHeight);
                            }
                        }
                    }
                });
            } else {
                views.collapsingLayout.setVisibility(View.GONE);
            }
        }

        final View recyclerView = views.recyclerView;

        // If column is thin landscape - we want to fit it to the screen
        if (doc.isLandscapeColumnThin()) {
            // These sizes are read during construction, before layout has run. The listener waits
            // for a layout that changes them and then removes itself, so the padding is set once.
            final int width = recyclerView.getWidth();
            final int height = recyclerView.getHeight();
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public final void onGlobalLayout() {
                    if (recyclerView.getWidth() != width || recyclerView.getHeight() != height) {
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // Inside this callback, width and height are the display size, shadowing
                        // the captured values compared above.
                        Display display = getFragment().getActivity().getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        int width = size.x;
                        int height = size.y;

                        if (width > height) {
                            // Example: a 1920x1080 display gives a ratio of about 1.78, so a 1920
                            // px wide list narrows to 1080. The difference of 840 becomes 420 px
                            // of padding on each side.
                            double ratio = width / (double) height;
                            int newWidth = (int) (recyclerView.getWidth() / ratio);

                            int deltaW = recyclerView.getWidth() - newWidth;

                            recyclerView.setPadding(deltaW / 2, 0, deltaW / 2, 0);
                        } else {
                            // On a portrait or square display the padding is reset to zero.
                            recyclerView.setPadding(0, 0, 0, 0);
                        }
                    }
                }
            });
        } else {
            recyclerView.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public final void detach() {
        // The adapter and layout manager are cleared before the view references are dropped, so
        // the list lets go of them.
        super.detach();
        views.recyclerView.setAdapter(null);
        views.recyclerView.setLayoutManager(null);
        views.recyclerView.clearOnScrollListeners();
        views.refreshLayout.setOnRefreshListener(null);
        // The offset listener is removed only when one was set.
        if (offsetListener != null) {
            views.appBar.removeOnOffsetChangedListener(offsetListener);
        }

        // applyTheme and onHeaderAdded dereference views without a check, so they must run before
        // this point. After it, holder() returns null.
        views.recyclerView = null;
        views.refreshLayout = null;
        views.appBar = null;
        views = null;

        offsetListener = null;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        Context context = AppContextStore.getInstance().getContext();
        // mutate() gives the button its own drawable state, so the color filter does not tint
        // other users of the same background drawable.
        Drawable backImg = views.newBlocksButton.getBackground().mutate();
        backImg.setColorFilter(Themer.INSTANCE.currentColor().intValue(), PorterDuff.Mode.SRC_ATOP);
        views.newBlocksButton.setBackground(backImg);
        views.newBlocksButton.setTextColor(context.getResources().getColor(android.R.color.white));
        // Themes the list with the current theme's nav entry for this document and the Background4
        // contrast color.
        Themer.INSTANCE.applyRecyclerView("view", views.recyclerView, ThemeHelper.getInstance().getTheme().getNav(doc), ContrastModeColor.Background4);
    }

    /**
     * Called once the fragment has put its offset listener on the app bar: the header is laid
     * out again with it.
     */
    public final void onHeaderAdded() {
        views.appBar.requestLayout();
    }

    @Override
    public final NavView.Holder holder() {
        return views;
    }

    /**
     * This initializer runs right after the superclass constructor and before the constructor
     * body, which already uses views. getView() must therefore work at that point.
     */
    public Views views = new Views(getView());

    /**
     * Looks up each child view once by id. The fields left non-final are the ones detach() sets to
     * null.
     */
    public final class Views extends NavView.Holder {
        public AppBarLayout appBar;
        final ImageView headerImage;
        public SwipeRefreshLayout refreshLayout;
        final CollapsingLayout collapsingLayout;
        public RecyclerView recyclerView;
        public final TextView newBlocksButton;

        Views(View view) {
            super(view);
            appBar = view.findViewById(R.id.appbar);
            headerImage = view.findViewById(R.id.header_image);
            refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
            collapsingLayout = view.findViewById(R.id.collapsing_layout);
            recyclerView = view.findViewById(R.id.rvBlocks);
            newBlocksButton = view.findViewById(R.id.btnNewBlocks);
        }
    }
}
