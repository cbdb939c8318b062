/*
 * Immutable set of display options built through the nested Builder, which supplies defaults and
 * passes its fields to the package-private constructor.
 */
package app;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class TextOptions {
   public final int index;
   public final Integer startValue;
   public final Integer endValue;
   public final Integer extraValue;
   public final boolean enabled;
   public final boolean visible;
   public final boolean highlighted;
   public final Bitmap bitmap;
   public final List<OptionItem> items;
   public final int padding1;
   public final int padding2;
   public final int padding3;
   public final int padding4;
   public final boolean active;
   public final boolean locked;

   /**
    * Stores active and locked as false and the four padding fields as 0 whatever arguments are
    * given; items is kept as the same list object, not a copy.
    */
   TextOptions(int index, Integer startValue, Integer endValue, Integer extraValue, boolean highlighted, Bitmap bitmap, boolean active, int padding1, int padding2, int padding3, int padding4, boolean enabled, boolean visible, boolean locked, List items) {
      this.index = index;
      this.startValue = startValue;
      this.endValue = endValue;
      this.extraValue = extraValue;
      this.enabled = enabled;
      this.visible = visible;
      this.locked = false;
      this.highlighted = highlighted;
      this.bitmap = bitmap;
      this.active = false;
      this.padding1 = 0;
      this.padding2 = 0;
      this.padding3 = 0;
      this.padding4 = 0;
      this.items = items;
   }

   /**
    * Mutable holder whose build may be called repeatedly; defaults are index -1, no start, end or
    * extra value, disabled, hidden, highlighted and no bitmap.
    */
   public static final class Builder {
      public int index = -1;
      public Integer startValue = null;
      public Integer endValue = null;
      public Integer extraValue = null;
      public boolean enabled = false;
      public boolean visible = false;
      private boolean highlighted = true;
      private Bitmap bitmap = null;
      private final List<OptionItem> items = new ArrayList<>();

      public final TextOptions build() {
         // Each built instance shares this builder's items list, so later changes to that list
         // show in every TextOptions already built.
         return new TextOptions(this.index, this.startValue, this.endValue, this.extraValue, this.highlighted, this.bitmap, false, 0, 0, 0, 0, this.enabled, this.visible, false, this.items);
      }
   }
}
