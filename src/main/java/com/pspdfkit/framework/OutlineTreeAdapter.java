package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.annotations.actions.ActionType;
import com.prirero.gocab17.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.single.SingleSubscribeOn;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.core.view.ViewCompat;

import app.OutlineElement;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import o.BuildResult;
import o.GoToAction;

/**
 * Adapter showing the document outline as an expandable tree.
 */
public class OutlineTreeAdapter extends ExpandableTreeAdapter
{
    /**
     * Held so a newer filter request can dispose the pending one before it delivers stale results.
     */
    @Nullable private Disposable filterDisposable;
    /**
     * Set by filterNodes on the background thread and cleared by restoreExpanded. While true,
     * expand icons are not clickable and expand toggles are ignored.
     */
    private boolean filtering = false;

    /**
     * Callback invoked once the initial nodes are built and the initial filter is applied.
     */
    public interface b
    {
        /**
         * Method that will be executed when the initial setup is completed.
         */
        void onComplete();
    }


    /**
     * Holder for a single outline item in the list.
     */
    public static class e extends RecyclerView.ViewHolder
    {
        View rootView;
        @NonNull TextView titleView;
        @NonNull TextView pageView;
        @NonNull ImageView expandIcon;

        /**
         * The tint is read once here, so setIconTint only affects holders created afterwards.
         * Color.TRANSPARENT means the drawable is left untinted.
         */
        e( @NonNull View rootView, @ColorInt int iconTint ) {
            super( rootView );

            this.rootView = rootView;
            titleView = rootView.findViewById( R.id.pspdf__outline_text );
            pageView = rootView.findViewById( R.id.pspdf__outline_page_number );

            rootView.findViewById( R.id.pspdf__outline_bookmark_item_container );
            expandIcon = rootView.findViewById( R.id.pspdf__outline_expand_group );
            expandIcon.setBackgroundColor( Color.TRANSPARENT );
            if ( iconTint != Color.TRANSPARENT ) {
                expandIcon.setImageDrawable( ViewerUtils.a(expandIcon.getDrawable(), iconTint) );
            }
        }
    }

    private final RecyclerView recyclerView;

    private final LayoutInflater inflater;
    private final int indentWidth;

    private final c itemListener;
    private final d emptyListener;
    @NonNull private final b filterCallback;
    /**
     * Blocks a second expand toggle while the 150 ms rotation of the previous one is still
     * running. It is cleared in onCollapseFinished.
     */
    private final AtomicBoolean animating;

    private boolean showPageLabels;
    @ColorInt private  int iconTint  = Color.TRANSPARENT;

    /**
     * Flat pre-order list of every node in the outline, filled by buildNodes. Filtering always
     * searches this full list, not the rows currently shown.
     */
    private ArrayList<f> nodes;

    /**
     * Used for titles and page labels whose item colour is Color.BLACK.
     */
    @ColorInt
    private int defaultTextColor;

    public void setDefaultTextColor( @ColorInt int color ) {
        defaultTextColor = color;
    }

    /**
     * A tree node holding an outline item.
     */
    static class f implements ExpandableTreeAdapter.a
    {
        /** OutlineElement this node contains. */
        final OutlineElement element;
        /** Depth in the tree, useful for indentation. */
        int depth;

        /** Parent in the tree. This is a node containing our {@link #element} in the hierarchy. */
         private f parent;
        /** List of child nodes. Child nodes are created from {@link #element}'s child outline items. */
         private List<f> children;

        /** The count of descendants hidden below this node. */
         private int expandedCount;

        /**
         * Return the overall equality of the given object.
         * @param obj Object to compare with.
         * @return True if both objects are identical.
         */
        @Override public boolean equals( Object obj )
        {
            // Equality covers depth, element and the whole parent chain, compared recursively, so
            // the same element under different parents gives distinct nodes. Children and the
            // hidden count are ignored, which lets a copy match its original in indexOf and
            // list.remove.
            if( this == obj ) return true;

            if( !(obj instanceof f) ) return false;

            f o = (f) obj;
            if( depth != o.depth    ) return false;
            if( !element.equals( o.element ) ) return false;
            return parent != null ? parent.equals( o.parent ) : o.parent == null;
        }

        @Override public int hashCode()
        {
            // Mirrors equals. The parent hash recurses up to the root, so hashing costs one step
            // per level of depth.
            int result = depth;
            result = 31 * result + element.hashCode();
            result = 31 * result + (parent != null ? parent.hashCode() : 0);
            return result;
        }

        f( f orig )
        {
            // Shares the children list with the original instead of copying it. Only the hidden
            // count is reset, so the copy starts expanded.
            this.element = orig.element;
            this.depth = orig.depth;
            this.children = orig.children;
            this.parent = orig.parent;
            expandedCount = 0;
        }

        /**
         * @return true if this node has hidden descendants.
         */
        @Override public boolean b()
        {
            return expandedCount > 0;
        }

        /**
         * Return this node's list children.
         */
        @NonNull @Override public List<f> a()
        {
            return children;
        }

        @Override public void a(int count) {
            expandedCount = count;
        }

        private f( @NonNull OutlineElement element, int depth, @Nullable f parent ) {
            this.element = element;
            this.depth = depth;
            // Builds the whole subtree eagerly. Each child is one level deeper and points back to
            // this node.
            children = new ArrayList<>( element.children.size() );
            this.parent = parent;

            for ( OutlineElement childElement : element.children ) {
                children.add( new f( childElement, depth + 1, this ) );
            }
        }
    }


    /**
     * Listener for selection of an {@link OutlineElement}.
     */
    public interface c
    {
        /**
         * Called when an {@link OutlineElement} is selected.
         *
         * @param item Selected item
         */
        void onItemSelected(@NonNull OutlineElement item);
    }

    /**
     * Listener to be called when filtered adapter becomes empty or not.
     */
    public interface d
    {
        /**
         * Called when the filtered adapter is (no longer) empty.
         *
         * @param isEmpty Whether the resulting filter is empty.
         */
        void onEmptyChanged(boolean isEmpty);
    }

    /**
     * @param items Root level outline elements of the document.
     * @param emptyListener Search empty state listener.
     * @param itemListener Callback for selection of a new position in the document.
     * @param filterCallback Listener for when the initial setup ends.
     * @param initialFilter Initial filter to apply.
     */
    public OutlineTreeAdapter(
            @NonNull Context context,
            @NonNull List<OutlineElement> items,
            @NonNull RecyclerView recyclerView,
            @NonNull c itemListener,
            @NonNull d emptyListener,
            @NonNull b filterCallback,
            @NonNull String initialFilter ) {
        inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        indentWidth = ViewerUtils.a( context, 16  );

        this.recyclerView  = recyclerView;
        this.itemListener  = itemListener;
        this.emptyListener = emptyListener;
        this.filterCallback = filterCallback;

        animating = new AtomicBoolean( false );
        nodes = new ArrayList<>();
        initItems( items, initialFilter );
    }

    private void initItems( @NonNull final List<OutlineElement> items, @NonNull final String initialFilter ) {
        // Build the node information on a background thread, then apply it on the main thread.
        Single source = Single.fromCallable( () -> buildNodes( items ) );
        // The build runs on this scheduler and onNodesBuilt runs on the main thread. The returned
        // disposable is not kept, so setFilter does not cancel the initial build.
        Scheduler backgroundScheduler = com.pspdfkit.framework.b.q().a();
        ObjectHelper.requireNonNull( backgroundScheduler, "scheduler is null" );
        Single subscribed = new SingleSubscribeOn<>( source, backgroundScheduler );
        Function subscribeHook = RxJavaPlugins.getOnSingleAssembly();
        Single hookedSubscribed = subscribeHook != null ? RxJavaPlugins.onAssembly( subscribed ) : subscribed;
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull( mainScheduler, "scheduler is null" );
        Single observed = new SingleObserveOn<>( hookedSubscribed, mainScheduler );
        Function observeHook = RxJavaPlugins.getOnSingleAssembly();
        ( observeHook != null ? RxJavaPlugins.onAssembly( observed ) : observed )
            .subscribe( buildResult -> onNodesBuilt( initialFilter, (BuildResult) buildResult ), Functions.ON_ERROR_MISSING );
    }

    /**
     * Returns the visible rows plus, for each node with children, the descendants it hides, so
     * every non-excluded branch starts collapsed. Example: roots A (children A1, A2) and B give
     * rows [A, B], with A hiding [A1, A2] and a count of 2.
     */
    private BuildResult buildNodes( @NonNull List<OutlineElement> items ) throws Exception {

        // Sometimes we will need the complete flat list for filtering, firstly we build that
        ArrayList<f> list = new ArrayList<>();
        HashMap<f, List<f>> childrenByNode = new HashMap<>();
        for ( int index = 0; index < items.size(); index++ ) {
            // Appends in pre-order to both the local list and the nodes field, so every node is in
            // the list before any removal.
            addNodeRecursive( new f( items.get( index ), 0, null ), list );
        }

        // now go trough all the nodes backwards filling what children each node has in order to save that for later.
        // We should iterate backwards
        for ( int index = nodes.size() - 1; index >= 0; index-- ) {
            // Walking backwards visits descendants before their ancestors. When a parent is
            // handled, its children that have children are already collapsed and their subtrees
            // already removed from the list.
            f node = nodes.get( index );

            // Excluded nodes keep their children visible, and leaves have nothing to hide.
            if( node.element.excluded || node.a() == null || node.a().isEmpty() ) continue;

            // Collect the visible descendants of this node and remove them from the flat list,
            // counting the number of removed items.
            int removed = 0;
            final List<f> childrenNodes = new ArrayList<>();

            List<f> stack = new ArrayList<>();
            // Children are pushed in reverse so they pop in their original order, which keeps
            // childrenNodes in display order.
            for (int i = node.a().size() - 1; i >= 0; i--) {
                stack.add(node.a().get(i));
            }
            while (!stack.isEmpty()) {
                f child = stack.remove(stack.size() - 1);
                childrenNodes.add(child);
                removed++;

                // A child that already hides its own descendants is recorded alone. Its subtree
                // stays under that child's own entry.
                if (child.a() != null && !child.a().isEmpty() && !child.b()) {
                    for (int i = child.a().size() - 1; i >= 0; i--) {
                        stack.add(child.a().get(i));
                    }
                }
                // Removal matches by equals through a linear search.
                list.remove(child);
            }
            childrenByNode.put(node, childrenNodes);
            node.a(removed);
        }

        return new BuildResult( list, childrenByNode );
    }

    private void onItemClick( @NonNull View rootView, @NonNull View v )
    {
        // The position is looked up at click time because holders are recycled. NO_POSITION means
        // the view is no longer laid out.
        int position = recyclerView.getChildLayoutPosition( rootView );
        if (position == RecyclerView.NO_POSITION
            || !b(position)) return;

        f node = (f) d(position);
        itemListener.onItemSelected(node.element);
    }

    public void setIconTint( @ColorInt int iconTint ) {
        this.iconTint = iconTint;
    }

    @Override public int getItemViewType( int position ) {
        // Type 1 is a leaf: no hidden descendants and no children. Type 0 has children, either
        // hidden or shown.
        boolean empty = !((f) d( position )).b() && ((f) d( position )).a().size() == 0;
        return empty ? 1 : 0;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch ( getItemViewType( position ) ) {
            case 0: {
                final f node = (f) d( position );
                final e outlineViewHolder = bindItem( holder, node );
                outlineViewHolder.expandIcon.setClickable( !filtering );
                // 180 degrees marks a node whose descendants are hidden. onCollapseFinished uses
                // the same convention after the animation.
                if ( node.b() ) {
                    outlineViewHolder.expandIcon.setRotation( 180 );
                } else {
                    outlineViewHolder.expandIcon.setRotation( 0 );
                }
                break;
            }
            case 1: {
                final e outlineViewHolder = bindItem( holder, (f) d( position ) );
                // INVISIBLE rather than GONE keeps the icon's space, so leaf titles line up with
                // expandable siblings.
                outlineViewHolder.expandIcon.setVisibility( View.INVISIBLE );
                break;
            }
            default: {
                throw new IllegalStateException( "unknown viewType" );
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if( viewType == 0 || viewType == 1 ) {
            // Both view types share one layout and differ only in how the expand icon is bound.
            final View rootView = inflater.inflate( R.layout.pspdf__bookmark_item, parent, false );

            final e outlineViewHolder = new e( rootView, iconTint );
            outlineViewHolder.expandIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleExpand( rootView, v );
                }
            });
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(rootView, v );
                }
            });
            return outlineViewHolder;
        }
        throw new IllegalStateException( "unknown viewType" );
    }

    private void onNodesBuilt( @NonNull String filter, @NonNull BuildResult buildResult ) throws Exception {
        // With a non-empty filter the prebuilt rows are not applied here. setFilter supplies the
        // rows from its results instead.
        if( filter.isEmpty() ) {
            // Without an initial filter, show the prebuilt node list.
            a( (Collection) buildResult.nodes, (HashMap) buildResult.childrenByNode );
        }

        setFilter( filter );
        filterCallback.onComplete();
    }

    private void onCollapseFinished( @NonNull View rootView, View v ) {
        int position = recyclerView.getChildLayoutPosition( rootView );
        // Rotation is corrected only when the row still maps to a position below getItemCount. The
        // animating flag is cleared in every case so later toggles are not blocked.
        if( position >= 0 && position < getItemCount() ) {
            f node = (f) d( position );
            v.setRotation( node.b() ? 180 : 0 );
        }
        animating.set( false );
    }

    @NonNull
    private e bindItem(RecyclerView.ViewHolder holder, f node )
    {
        e viewHolder = (e) holder;
        viewHolder.titleView.setText( node.element.title );
        viewHolder.pageView.setText( node.element.subtitle );

        // Color.BLACK is treated as no explicit colour and is replaced by defaultTextColor.
        viewHolder.titleView.setTextColor( node.element.color != Color.BLACK ? node.element.color : defaultTextColor );
        viewHolder.titleView.setTypeface( null, node.element.style );

        // Fill the page label view for goto nodes or hide it otherwise.
        if ( node.element.action != null && node.element.action.getType() == ActionType.GOTO )
        {
            viewHolder.pageView.setVisibility( View.VISIBLE );
            // The subtitle is used only when showPageLabels is set and the subtitle is non-null.
            // Otherwise the zero-based page index is shown one-based, so index 0 shows "1".
            viewHolder.pageView.setText( ( node.element.action != null && node.element.action.getType() == ActionType.GOTO ?
                            (  ( node.element.subtitle != null ) && showPageLabels ? node.element.subtitle : String.valueOf( ( (GoToAction) node.element.action ).pageIndex + 1 ) ) : null ) );
            viewHolder.pageView.setTextColor( node.element.color != Color.BLACK ? node.element.color : defaultTextColor );
        } else {
            viewHolder.pageView.setVisibility( View.GONE );
        }

        // Change indentation based on the hierarchy depth of the current node.
        if ( node.depth == 0 )
        {
            viewHolder.rootView.setPadding( 0, 0, 0, 0 );
        }
        else
        {
            // Depth 3, for example, indents by three times indentWidth.
            viewHolder.rootView.setPadding( indentWidth * node.depth, 0, 0, 0 );
        }

        return viewHolder;
    }

    /**
     * Pre-order: a node precedes all of its descendants in both lists.
     */
    private void addNodeRecursive(@NonNull f node, @NonNull ArrayList<f> target) {
        nodes.add( node );
        target.add( node );

        for ( f childNode : node.a() ) {
            addNodeRecursive( childNode, target );
        }
    }

    /**
     * Sets whether to use the outline entry subtitle text as page label, if available.
     * By default, the adapter will show page indexes (1, 2, 3, etc.) instead.
     *
     * @param showPageLabels Set to true if the entry subtitle should be used as page label in adapter.
     */
    public void setShowPageLabels( boolean showPageLabels ) {
        this.showPageLabels = showPageLabels;
    }

    /**
     * Toggles the visibility of the children if available of the node at the given position.
     */
    private void toggleExpand( @NonNull final View rootView, @NonNull final View v ) {
        // Expansion is blocked while filtering. compareAndSet lets only one toggle start until the
        // animation's end action resets the flag.
        if ( !filtering && animating.compareAndSet( false, true ) ){
            e( recyclerView.getChildLayoutPosition( rootView ) );
            ViewCompat.animate( v )
                    .setDuration( 150 )
                    .rotation( ((v.getRotation() == 180) ? 0 : 180) )
                    .withEndAction( new Runnable() {
                        @Override
                        public void run() {
                            onCollapseFinished( rootView, v );
                        }
                    } );
        }
    }

    /**
     * Returns the matching nodes in outline order, each preceded by copies of any ancestors not
     * yet added.
     */
    @NonNull private ArrayList filterNodes( @NonNull String keyword ) throws Exception {
        filtering = true;
        ArrayList<f> filtered = new ArrayList<>();
        for ( f node : nodes ) {
            // Case-insensitive search for the keyword using regionMatches.
            String text = node.element.title;
            // An empty keyword matches every node with a title. A null title never matches.
            boolean match = text != null && keyword.length() == 0;

            if ( !match && text != null ) {
                // A cheap first-character check in both cases runs before the full
                // case-insensitive regionMatches.
                char firstChar = Character.toLowerCase( keyword.charAt( 0 ) );
                char upperChar = Character.toUpperCase( keyword.charAt( 0 ) );
                // Start positions are scanned from the last one where the keyword still fits. For
                // title "Chapter One" (11 chars) and "one", the scan starts at index 8. A keyword
                // longer than the title makes the start negative, so nothing matches.
                for ( int index = text.length() - keyword.length(); index >= 0; index-- ) {
                    char c = text.charAt( index );
                    if ( c == firstChar || c == upperChar ) {
                        if ( text.regionMatches( true, index, keyword, 0, keyword.length() ) ) {
                            match = true;
                            break;
                        }
                    }
                }
            }

            if ( match ) {
                // If a child matches, make sure to add the full branch to the result.
                addMatch( node.parent, filtered );

                // Always add a copy of the matching node, with its children hidden.
                f filteredNode = new f( node );
                // Hides the match's direct children by count. The children list itself is shared
                // with the original node.
                if ( filteredNode.children != null && !filteredNode.children.isEmpty() ) {
                    filteredNode.a( filteredNode.children.size() );
                }
                filtered.add( filteredNode );
            }
        }
        return filtered;
    }

    /**
     * Filters the list on a background thread with the given filter string. An empty filter
     * only reports a non-empty state.
     *
     * @param keyword Input search string.
     */
    public void setFilter( @NonNull final String keyword ) {
        // Disposes any pending filter first so an older search cannot overwrite a newer one.
        MiscUtils.disposeAndRun( filterDisposable );
        // An empty keyword leaves the shown rows unchanged and only reports a non-empty state.
        if ( keyword.isEmpty() ) {
            emptyListener.onEmptyChanged( false );
            return;
        }

        Single source = Single.fromCallable( () -> filterNodes( keyword ) );
        Scheduler backgroundScheduler = com.pspdfkit.framework.b.q().b();
        ObjectHelper.requireNonNull( backgroundScheduler, "scheduler is null" );
        Single subscribed = new SingleSubscribeOn<>( source, backgroundScheduler );
        Function subscribeHook = RxJavaPlugins.getOnSingleAssembly();
        Single hookedSubscribed = subscribeHook != null ? RxJavaPlugins.onAssembly( subscribed ) : subscribed;
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull( mainScheduler, "scheduler is null" );
        Single observed = new SingleObserveOn<>( hookedSubscribed, mainScheduler );
        Function observeHook = RxJavaPlugins.getOnSingleAssembly();
        filterDisposable = ( observeHook != null ? RxJavaPlugins.onAssembly( observed ) : observed )
                .subscribe( filteredItems -> onFilterResults( (ArrayList) filteredItems ), Functions.ON_ERROR_MISSING );
    }

    private void onFilterResults( @NonNull ArrayList filteredItems ) throws Exception {
        // Update the recycler view with the filtered set.
        a();
        a( filteredItems );
        // Listeners hear about the empty state only after the rows have been replaced.
        emptyListener.onEmptyChanged( filteredItems.isEmpty() );
    }

    private void addMatch( f node, ArrayList<f> matches ) {
        // The recursion stops above a root node.
        if ( node == null ) return;

        // Make sure the parent is added first as it also has all higher ancestors.
        addMatch( node.parent, matches );

        // Add a copy of the node if it is not in the matches yet.
        int position = matches.indexOf( node );
        // indexOf uses equals, so an existing copy of the same node is found.
        if ( position == -1 )
        {
            matches.add( new f( node ) );
        }
        else
        {
            // The node was already added; make sure its children are not hidden.
            matches.get( position ).a( 0 );
        }
    }

    /**
     * Restores the provided positions as expanded, collapsing all others.
     *
     * @param positions List of positions to expand.
     */
    public void restoreExpanded( @NonNull List<Integer> positions ) {
        // Leaves filter mode, so expand icons become clickable again on the next bind.
        filtering = false;
        emptyListener.onEmptyChanged( false );
        a();
        // The full list is shown with every node expanded; then all but the positions collapse.
        for ( f node : nodes ) node.a( 0 );
        a( nodes );
        a( positions, false );
    }
}
