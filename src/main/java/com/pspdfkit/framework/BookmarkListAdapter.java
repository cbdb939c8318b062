/*
 * Binds a list of bookmarks into RecyclerView rows, each showing a title, a 1-based page number, a
 * page-text description and a page thumbnail. setItems supplies the sorted list and the renderer,
 * and setStyle stores the colors and drawables that every bind reads. onBindViewHolder resets each
 * row's colors, then bindItem fills in the content. Text and thumbnails load on a background
 * scheduler and arrive on the main thread, and a row's pending loads are disposed on rebind.
 * moveItem only marks the order as changed, and the listener gets every new position when dragging
 * is switched off or before a removal.
 */
package com.pspdfkit.framework;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.bookmarks.Bookmark;
import com.pspdfkit.utils.Size;
import com.prirero.gocab17.R;

import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.maybe.MaybeObserveOn;
import io.reactivex.internal.operators.maybe.MaybeSubscribeOn;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Collections;
import java.util.List;

/**
 * Adapter for list of bookmarks.
 */
public class BookmarkListAdapter extends RecyclerView.Adapter implements SwipeActionCallback.SwipeListener {

    /**
     * Receives item events of the bookmark list.
     */
    public interface Callback2 {

        /**
         * Called when clicked on an item.
         */
        void onItemClicked(Bookmark bookmark, int position);

        /**
         * Called when the user requests to remove an item via swipe.
         *
         * @return true if the item should be removed, otherwise false.
         */
        boolean onItemRemoveRequested(Bookmark bookmark, int position);

        /**
         * Called when items are rearranged.
         *
         * @param bookmark The repositioned bookmark.
         * @param position The new position.
         */
        void onItemPositioned(Bookmark bookmark, int position);

    }

    /**
     * Used to resolve drawables, dimensions and formatted strings while binding.
     */
    private Context context;
    /**
     * Starts as an immutable empty list until setItems replaces it; moveItem and removeItem then
     * change whatever list was passed in.
     */
    private List<Bookmark> items;
    /**
     * Null until setItems runs; while it is null, bindItem sets no description and no thumbnail.
     */
    private BookmarkRenderer thumbnailProvider;
    private Callback2 listener;

    /**
     * Compared against each bookmark's page index rather than its list position, so it marks every
     * row whose bookmark points at that page.
     */
    private int selectedPosition = 0;
    private boolean dragHandleVisible = false;
    /**
     * Set by moveItem and read when dragging ends or an item is removed, so the listener hears the
     * new order once instead of after every step of a drag.
     */
    private boolean orderChanged = false;
    /**
     * A list position whose next bind plays the highlight animation once; -1 means none is
     * pending.
     */
    private int pendingHighlightPosition = -1;

    private Drawable selectedIndicator;
    private int titleColor;
    private int selectedColor;
    private int secondaryTextColor;
    private int highlightColor;
    private int backgroundColor;
    private int iconResId;
    private int iconTint;

    public BookmarkListAdapter(final Context context, final Callback2 listener) {
        this.context = context;
        this.items = Collections.emptyList();
        this.listener = listener;
        // Stable ids let RecyclerView track a bookmark's row across moves; getItemId derives them
        // from the bookmark id.
        setHasStableIds(true);
    }

    /**
     * Rebinds every row, because any row's marker may have to turn on or off.
     */
    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Two bookmarks whose ids share a hash code would share an item id.
        return items.get(position).id.hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookmarkViewHolder bookmarkHolder = (BookmarkViewHolder) holder;
        Bookmark item = items.get(position);

        // Holders are recycled and bindItem may have recolored the page number and drag handle for
        // a selected row, so the default colors are restored on every bind before bindItem runs.
        bookmarkHolder.itemView.setBackgroundColor(backgroundColor);
        bookmarkHolder.titleView.setTextColor(titleColor);
        bookmarkHolder.pageNumberView.setTextColor(secondaryTextColor);
        bookmarkHolder.descriptionView.setTextColor(secondaryTextColor);
        Drawable icon = ResourceUtils.getTintedDrawable(context, iconResId, iconTint);
        bookmarkHolder.dragHandle.setImageDrawable(icon);
        bookmarkHolder.dragHandle.setVisibility(dragHandleVisible ? View.VISIBLE : View.GONE);

        // Must follow the resets above, so the selected-row colors in bindItem override them.
        bindItem(bookmarkHolder, item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(2131624275, parent, false);
        return new BookmarkViewHolder(view);
    }

    private void bindItem(final BookmarkViewHolder holder, final Bookmark bookmark) {
        // Set title.
        if (bookmark.getName() == null) {
            // A bookmark with no name shows a fixed string resource as its title.
            holder.titleView.setText(2132017459);
        } else {
            // Newlines become spaces, so a multi-line name stays on a single line of the title.
            holder.titleView.setText(bookmark.getName().replace('\n', ' '));
        }

        // Set page number.
        // Displayed page numbers are 1-based.
        holder.pageNumberView.setText(
                ResourceUtils.getFormattedString(context, 2132017429, holder.pageNumberView,
                        new Object[]{bookmark.pageIndex + 1}));
        // For example, with selectedPosition 4 a bookmark on pageIndex 4 gets the marker and
        // accent color, and it shows as page 5.
        if (selectedPosition == bookmark.pageIndex) {
            holder.pageNumberView.setCompoundDrawablesRelativeWithIntrinsicBounds(selectedIndicator,
                    null, null, null);
            holder.pageNumberView.setTextColor(selectedColor);
            // Replaces the handle icon set in onBindViewHolder with one tinted in the accent
            // color.
            Drawable d = ResourceUtils.getTintedDrawable(context, iconResId, selectedColor);
            holder.dragHandle.setImageDrawable(d);
        } else {
            holder.pageNumberView
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            holder.pageNumberView.setTextColor(secondaryTextColor);
        }

        // Clears text left from an earlier bookmark, so a recycled row shows nothing until this
        // bookmark's text is set.
        holder.descriptionView.setText("");
        if (holder.getAdapterPosition() == pendingHighlightPosition) {
            // Reset before the animation starts, so later binds of this position do not highlight
            // it again.
            pendingHighlightPosition = -1;

            // Fades the row from the background color to the translucent accent and back, starting
            // 750 ms later and running for 1000 ms.
            ValueAnimator animation = ValueAnimator
                    .ofObject(new ArgbEvaluator(), backgroundColor, highlightColor,
                            backgroundColor);
            animation.setStartDelay(750);
            animation.setDuration(1000);
            animation.addUpdateListener(valueAnimator -> applyHighlight(holder, valueAnimator));
            animation.start();
        }

        if (thumbnailProvider != null) {
            // Set description.
            holder.subscriptions.clear();
            // A cached text is set right away; otherwise the text loads asynchronously below.
            if (thumbnailProvider.getCachedPageText(bookmark) != null) {
                holder.descriptionView.setText(thumbnailProvider.getCachedPageText(bookmark));
            } else {
                // Load the description in the background and show it on the main thread.
                Maybe<? extends CharSequence> description = thumbnailProvider.getPageText(bookmark);
                // The text is produced on this scheduler and delivered on the main thread. The
                // steps below match subscribeOn and observeOn, including RxJava's assembly hook
                // when one is registered.
                Scheduler backgroundScheduler = b.q().b();
                ObjectHelper.requireNonNull(backgroundScheduler, "scheduler is null");
                Maybe<? extends CharSequence> subscribedDescription =
                        new MaybeSubscribeOn<>(description, backgroundScheduler);
                Function subscribeHook = RxJavaPlugins.getOnMaybeAssembly();
                Maybe<? extends CharSequence> hookedDescription = subscribeHook != null
                        ? (Maybe<? extends CharSequence>) RxJavaPlugins.onAssembly(subscribedDescription)
                        : subscribedDescription;
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
                Maybe<? extends CharSequence> observedDescription =
                        new MaybeObserveOn<>(hookedDescription, mainScheduler);
                Function observeHook = RxJavaPlugins.getOnMaybeAssembly();
                // The subscription is kept in the holder so the next bind can dispose it. Errors
                // go to RxJava's default missing-error handler, not to the view.
                holder.subscriptions.add((observeHook != null
                        ? (Maybe<? extends CharSequence>) RxJavaPlugins.onAssembly(observedDescription)
                        : observedDescription)
                        .subscribe(holder.descriptionView::setText, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
            }

            // Set thumbnail.
            if (holder.boundPage != bookmark.pageIndex || holder.boundVersion != thumbnailProvider.getRevision()
                    || holder.imageContainer.getAlpha() == 0) {
                // A row reloads when its page or the renderer's revision differs from what it last
                // showed, or when it is still transparent. Transparency means an earlier load was
                // disposed or failed before it could fade the image in.
                holder.boundPage = bookmark.pageIndex;
                holder.boundVersion = thumbnailProvider.getRevision();
                // Hidden until the new bitmap arrives, so a recycled row never shows the previous
                // page's image.
                holder.imageContainer.setAlpha(0f);
                holder.pageImage.setImageBitmap(null);
                holder.pageImage.setVisibility(View.VISIBLE);
                // The requested size comes from two dimension resources; setThumbnail later
                // resizes the container to the bitmap's actual size.
                int thumbnailWidth = context.getResources()
                        .getDimensionPixelSize(2131165689);
                int thumbnailHeight = context.getResources()
                        .getDimensionPixelSize(2131165688);

                // Make sure that the image takes the whole thumbnail.
                holder.imageContainer.getLayoutParams().width = thumbnailWidth;
                holder.imageContainer.getLayoutParams().height = thumbnailHeight;

                Size size = new Size(thumbnailWidth, thumbnailHeight);

                // Render the thumbnail in the background and show it on the main thread.
                Maybe<Bitmap> thumbnail = thumbnailProvider.getThumbnail(bookmark, size);
                Scheduler backgroundScheduler = b.q().b();
                ObjectHelper.requireNonNull(backgroundScheduler, "scheduler is null");
                Maybe<Bitmap> subscribedThumbnail = new MaybeSubscribeOn<>(thumbnail, backgroundScheduler);
                Function subscribeHook = RxJavaPlugins.getOnMaybeAssembly();
                Maybe<Bitmap> hookedThumbnail = subscribeHook != null
                        ? RxJavaPlugins.onAssembly(subscribedThumbnail)
                        : subscribedThumbnail;
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
                Maybe<Bitmap> observedThumbnail = new MaybeObserveOn<>(hookedThumbnail, mainScheduler);
                Function observeHook = RxJavaPlugins.getOnMaybeAssembly();
                // On success the bitmap fades in; on error the row collapses its image, and its
                // alpha stays 0, so the next bind tries again.
                holder.subscriptions.add((observeHook != null
                        ? RxJavaPlugins.onAssembly(observedThumbnail)
                        : observedThumbnail)
                        .subscribe(bitmap -> {
                            BookmarkListAdapter.setThumbnail(holder, bitmap);
                        }, throwable -> {
                            BookmarkListAdapter.showThumbnailError(holder, throwable);
                        }, Functions.EMPTY_ACTION));
            }
        }
    }

    public void removeItem(int position) {
        // Reports any pending reorder first, so the listener sees the current positions before it
        // decides on the removal.
        if (orderChanged) {
            notifyOrderChanged();
        }
        final Bookmark bookmark = items.get(position);
        // Without a listener nothing is removed; the listener's return value decides whether the
        // row goes.
        boolean allowRemoval = listener != null && listener
                .onItemRemoveRequested(bookmark, position);
        if (allowRemoval) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Applies the highlight color animation to an item.
     */
    private static void applyHighlight(BookmarkViewHolder holder, ValueAnimator valueAnimator) {
        // The ArgbEvaluator yields a packed ARGB int for each frame.
        holder.itemView.setBackgroundColor((int) valueAnimator.getAnimatedValue());
    }

    private static void setThumbnail(final BookmarkViewHolder holder, Bitmap bitmap) throws Exception {
        // The container takes the rendered bitmap's own size, which may differ from the requested
        // thumbnail size.
        holder.imageContainer.getLayoutParams().width = bitmap.getWidth();
        holder.imageContainer.getLayoutParams().height = bitmap.getHeight();
        holder.pageImage.setImageBitmap(bitmap);
        // Fades in from the alpha of 0 that bindItem set before the load.
        holder.imageContainer.animate().alpha(1f);
    }

    private static void showThumbnailError(final BookmarkViewHolder holder, Throwable error) throws Exception {
        // One pixel instead of zero keeps a small non-empty layout while the image is hidden.
        holder.imageContainer.getLayoutParams().height = 1;
        holder.pageImage.setVisibility(View.GONE);
    }

    public void setItems(List<Bookmark> items, BookmarkRenderer thumbnailProvider) {
        this.items = items;
        this.thumbnailProvider = thumbnailProvider;

        // Sorts the caller's list in place by the natural order of Bookmark.
        Collections.sort(items);
        // Every row is rebound, since positions and the renderer may both have changed.
        this.notifyDataSetChanged();
    }

    public void setStyle(int textColor, int accentColor, int backgroundColor, int dragHandleColor,
                         int dragHandleResId) {
        titleColor = textColor;
        // Page numbers and descriptions use a secondary color derived from the title color.
        secondaryTextColor = ResourceUtils.getSecondaryColor(textColor);
        selectedColor = accentColor;
        // The accent color at alpha 64 of 255, about 25 percent, serves as the flash color in
        // highlightItem.
        highlightColor = Color.argb(64, Color.red(accentColor), Color.green(accentColor),
                Color.blue(accentColor));
        this.backgroundColor = backgroundColor;
        iconResId = dragHandleResId;
        iconTint = dragHandleColor;
        Drawable marker = AppCompatResources
                .getDrawable(context, 2131231169);
        // The page marker is tinted with the accent color once here and reused for every selected
        // row.
        selectedIndicator = ResourceUtils.tintDrawable(marker, accentColor);
    }

    public void moveItem(final int fromPos, final int toPos) {
        // Adjacent swaps move one element and shift the others by one. For example, moving from 1
        // to 3 swaps 1 with 2, then 2 with 3; the old item 1 ends at 3, and the old items 2 and 3
        // end at 1 and 2.
        if (fromPos < toPos) {
            for (int i = fromPos; i < toPos; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPos; i > toPos; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        notifyItemMoved(fromPos, toPos);
        // Positions are reported to the listener later, in notifyOrderChanged.
        orderChanged = true;
    }

    /**
     * Shows or hides the drag handles used for reordering.
     */
    public void setDragEnabled(boolean enabled) {
        // Repeating the current state does nothing, so a second call neither rebinds the rows nor
        // reports the order again.
        if (enabled == dragHandleVisible) {
            return;
        }
        dragHandleVisible = enabled;
        // Rebinds the rows so every drag handle shows or hides.
        notifyDataSetChanged();
        // Starting a drag session clears the flag; ending one reports positions only if moveItem
        // ran meanwhile.
        if (enabled) {
            orderChanged = false;
        } else if (orderChanged) {
            notifyOrderChanged();
        }
    }

    public void highlightItem(int position) {
        // Stored so that the bind triggered here plays the highlight animation.
        pendingHighlightPosition = position;
        notifyItemChanged(position);
    }

    private void notifyOrderChanged() {
        if (listener == null) {
            return;
        }
        // Reports every bookmark with its index, not just the ones that moved.
        for (int i = 0; i < items.size(); i++) {
            listener.onItemPositioned(items.get(i), i);
        }
    }

    public class BookmarkViewHolder extends RecyclerView.ViewHolder {
        BookmarkViewHolder(View itemView) {

            super(itemView);
            imageContainer = itemView
                    .findViewById(R.id.pspdf_bookmark_list_page_image_container);
            pageImage = itemView.findViewById(R.id.pspdf_bookmark_list_page_image);
            titleView = itemView.findViewById(R.id.pspdf__bookmark_list_item_title);
            pageNumberView = itemView.findViewById(R.id.pspdf__bookmark_list_item_page_number);
            descriptionView = itemView.findViewById(R.id.pspdf__bookmark_list_item_description);
            dragHandle = itemView.findViewById(R.id.pspdf__bookmark_list_drag_handle);
            // Clicks pass the bookmark at the holder's current position, which stays correct after
            // moves.
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            if (listener != null) {
                int position = getAdapterPosition();
                // NO_POSITION occurs while the row is being removed or awaiting layout, and such
                // clicks are ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.onItemClicked(items.get(position), position);
            }
        }

        /**
         * The page and renderer revision last shown in this row; -1 means nothing has been loaded
         * yet.
         */
        public int boundPage = -1;
        public int boundVersion = -1;
        public final View imageContainer;
        public final ImageView pageImage;
        public final TextView titleView;
        public final TextView pageNumberView;
        public final TextView descriptionView;
        public final ImageView dragHandle;
        /**
         * Holds this row's pending text and thumbnail loads; bindItem clears it so results for an
         * earlier bookmark never reach the recycled row.
         */
        public final CompositeDisposable subscriptions = new
                CompositeDisposable();
    }

}
