/*
 * Wraps each incoming item in a PagingItemWrapper before the base adapter sees it, and supplies
 * Glide-backed image request builders that use this adapter's glide instance and context.
 */
package o;

import android.content.Context;

public final class MultiReadListAdapter extends ListAdapterBase {
    @Override // o.ListAdapterBase
    public final void onItem(PagingItem pagingItem) {
        // Items that are already wrapped go straight through, so an item is never wrapped twice.
        if (pagingItem instanceof PagingItemWrapper) {
            super.onItem(pagingItem);
        } else {
            super.onItem(new PagingItemWrapper().wrap(pagingItem));
        }
    }

    @Override // o.ListAdapterBase
    public final ImageRequestBuilder newRequestBuilder(Class cls) {
        // The builder receives the adapter itself along with the requested class, so requests are
        // tied to this adapter.
        return new GlideImageRequestBuilder<>(this.glide, this, cls, this.context);
    }

    public MultiReadListAdapter(com.bumptech.glide.Glide glide, androidx.preference.PreferenceGroup.write requestTreeNode, RestorationPolicyHolder restorationPolicyHolder, Context context) {
        super(glide, requestTreeNode, restorationPolicyHolder, context);
    }
}
