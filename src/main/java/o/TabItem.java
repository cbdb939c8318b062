/*
 * A view that only reads text, a drawable and a resource id from XML attributes at construction
 * and exposes them as final fields.
 */
package o;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public final class TabItem extends View {
   public final CharSequence text;
   public final Drawable drawable;
   public final int resourceId;

   public TabItem(Context context) {
      this(context, null);
   }

   public TabItem(Context context, AttributeSet attrs) {
      super(context, attrs);
      int[] styleable = AppResources.Styleable.memoryCategory;
      // The indices used below (2, 0, 1) are positions within this styleable array.
      StyledAttributes.TypedArrayWrapper array = new StyledAttributes.TypedArrayWrapper(context, context.obtainStyledAttributes(attrs, styleable));
      this.text = array.typedArray.getText(2);
      this.drawable = array.getDrawable(0);
      // Yields 0 when the attribute is absent.
      this.resourceId = array.typedArray.getResourceId(1, 0);
      // Recycled after every read, since the TypedArray must not be used afterwards.
      array.typedArray.recycle();
   }
}
