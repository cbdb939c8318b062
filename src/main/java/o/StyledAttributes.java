/*
 * Wraps a TypedArray so that drawable attributes load through AppCompatResources, with a context
 * kept for that lookup.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * A TypedArray whose drawables load through AppCompat (vectors and tints on every version), as
 * o.TabItem reads them.
 */
public final class StyledAttributes {
    private StyledAttributes() {
    }

    public static final class TypedArrayWrapper {
        private final Context context;
        public final TypedArray typedArray;

        public TypedArrayWrapper(Context context, TypedArray typedArray) {
            this.context = context;
            this.typedArray = typedArray;
        }

        /**
         * A resource reference is loaded through AppCompat, so vector drawables inflate on every
         * version. When there is no value, or the value carries no resource id (getResourceId
         * gives the default 0), the plain TypedArray lookup is used instead. That lookup returns
         * null for a missing attribute.
         */
        public Drawable getDrawable(int index) {
            if (typedArray.hasValue(index)) {
                int resourceId = typedArray.getResourceId(index, 0);
                if (resourceId != 0) {
                    return AppCompatResources.getDrawable(context, resourceId);
                }
            }
            return typedArray.getDrawable(index);
        }
    }
}
