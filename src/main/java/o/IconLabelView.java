/*
 * A RelativeLayout that inflates an ImageView icon and a LabelTextView and styles both from
 * IconLabelView attributes. Each constructor gets a TypedArray, from the theme alone or from the
 * attribute set with a style attribute, and hands it to applyAttributes. That method inflates,
 * reads activated, tint, icon and label, and recycles the array. One tint list colors both the
 * icon drawable and the label text, and setIcon reuses it for later icons.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import com.prirero.gocab17.R;

public class IconLabelView extends RelativeLayout {
   ImageView iconView;
   private LabelTextView label;
   private ColorStateList tint;

   /**
    * iconView and label are assigned only here after inflation, so this must run before any other
    * method touches them; it recycles the array it is given.
    */
   private void applyAttributes(TypedArray typedArray) {
      LayoutInflater.from(getContext()).inflate(2131624331, this, true);
      this.iconView = (ImageView) findViewById(R.id.pspdf__icon);
      this.label = (LabelTextView) findViewById(R.id.pspdf__label);
      setFocusable(true);
      setActivated(typedArray.getBoolean(ViewStyleables.Styleable.IconLabelView_activated, false));
      ColorStateList colorStateList = typedArray.getColorStateList(ViewStyleables.Styleable.IconLabelView_tint);
      // With no tint attribute, a color state list from app resources is used, so icon and label
      // still share one tint.
      if (colorStateList != null) {
         this.tint = colorStateList;
      } else {
         this.tint = AppCompatResources.getColorStateList(getContext(), 2131100011);
      }
      // -1 marks a missing icon attribute; the ImageView then keeps whatever the inflated layout
      // gave it.
      int resourceId = typedArray.getResourceId(ViewStyleables.Styleable.IconLabelView_icon, -1);
      if (resourceId != -1) {
         Drawable drawable = DrawableResources.getDrawable(getContext(), resourceId);
         if (drawable != null) {
            // mutate gives this drawable its own state, so tinting it does not change other
            // drawables loaded from the same resource.
            drawable.mutate();
            Drawable wrapped = DrawableCompat.wrap(drawable);
            DrawableCompat.setTintList(wrapped, this.tint);
            this.iconView.setImageDrawable(wrapped);
         }
      }
      this.label.setTextColor(this.tint);
      CharSequence text = typedArray.getText(ViewStyleables.Styleable.IconLabelView_label);
      if (text != null) {
         this.label.setText(text);
      }
      typedArray.recycle();
   }

   /**
    * Enabled state goes to both children so their state-dependent tint colors follow the parent.
    */
   @Override
   public void setEnabled(boolean z) {
      this.iconView.setEnabled(z);
      this.label.setEnabled(z);
      super.setEnabled(z);
   }

   /**
    * Expects a non-null drawable; it is mutated and tinted with the stored tint exactly like the
    * attribute icon.
    */
   public void setIcon(Drawable drawable) {
      drawable.mutate();
      Drawable wrapped = DrawableCompat.wrap(drawable);
      DrawableCompat.setTintList(wrapped, this.tint);
      this.iconView.setImageDrawable(wrapped);
   }

   /**
    * No attribute set here, so only theme values are read, without the default style attribute
    * passed to super.
    */
   public IconLabelView(Context context) {
      super(context, null, 2130969598);
      applyAttributes(context.getTheme().obtainStyledAttributes(ViewStyleables.Styleable.IconLabelView));
   }

   public IconLabelView(Context context, AttributeSet attributeSet) {
      super(context, attributeSet, 2130969598);
      applyAttributes(context.getTheme().obtainStyledAttributes(attributeSet, ViewStyleables.Styleable.IconLabelView, 2130969598, 0));
   }

   /**
    * The caller's style attribute replaces the default one for both super and the attribute
    * lookup.
    */
   public IconLabelView(Context context, AttributeSet attributeSet, int i) {
      super(context, attributeSet, i);
      applyAttributes(context.getTheme().obtainStyledAttributes(attributeSet, ViewStyleables.Styleable.IconLabelView, i, 0));
   }
}
