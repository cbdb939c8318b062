/*
 * A RadioButton that adds support tinting for its button drawable and background, plus compound
 * drawable tints, by delegating to three helpers built in the constructor. Each helper reads the
 * same attribute set and default style. Drawable setters and state changes then call back into the
 * helpers, so the current tint is reapplied to whatever drawable is now shown.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class TintRadioButton
  extends RadioButton
  implements SupportButtonTintable, SupportBackgroundTintable
{
  /**
   * Handles the button drawable's tint and the left compound padding.
   */
  private final CompoundButtonHelper compoundButtonHelper;
  private final androidx.appcompat.widget.AppCompatBackgroundHelper backgroundHelper;
  private final androidx.appcompat.widget.AppCompatTextHelper textHelper;
  
  public TintRadioButton(Context paramContext)
  {
    this(paramContext, null);
  }
  
  public TintRadioButton(Context paramContext, AttributeSet paramAttributeSet) {
    // default style attribute
    this(paramContext, paramAttributeSet, 2130969662);
  }
  
  public TintRadioButton(Context paramContext, 
    AttributeSet paramAttributeSet, int paramInt)
  {
    // The superclass gets the wrapped context, so getContext() below returns that context rather
    // than the caller's.
    super(ThemeUtils.wrap(paramContext), paramAttributeSet, paramInt);
    
    TintContextHelper.install(this, getContext());
    // The helpers are created only after super returns, and each loads from the same attribute set
    // and default style as the superclass.
    compoundButtonHelper = new CompoundButtonHelper(this);
    compoundButtonHelper.loadFromAttributes(paramAttributeSet, paramInt);
    
    backgroundHelper = new androidx.appcompat.widget.AppCompatBackgroundHelper(this);
    backgroundHelper.loadFromAttributes(paramAttributeSet, paramInt);
    
    textHelper = new androidx.appcompat.widget.AppCompatTextHelper(this);
    textHelper.loadFromAttributes(paramAttributeSet, paramInt);
  }
  
  @Override
  public void setButtonDrawable(Drawable paramDrawable) {
    super.setButtonDrawable(paramDrawable);
    
    // The field is still null if the superclass constructor calls this override, because fields
    // are assigned only after super returns.
    if (compoundButtonHelper != null) {
      compoundButtonHelper.applySupportButtonTint();
    }
  }
  
  @Override
  public void setButtonDrawable(int paramInt)
  {
    // Resolves the resource id to a drawable and routes it through the drawable overload, so tint
    // is applied the same way.
    setButtonDrawable(AppCompatResources.getDrawable(getContext(), paramInt));
  }
  
  @Override
  public int getCompoundPaddingLeft()
  {
    int i = super.getCompoundPaddingLeft();
    if (compoundButtonHelper != null) {
      // Lets the helper derive the padding from the superclass value.
      return compoundButtonHelper.getCompoundPaddingLeft(i);
    }
    return i;
  }
  
  @Override
  public void setSupportButtonTintList(ColorStateList paramColorStateList)
  {
    if (compoundButtonHelper != null) {
      compoundButtonHelper.setSupportButtonTintList(paramColorStateList);
    }
  }
  
  @Override
  public ColorStateList getSupportButtonTintList()
  {
    return compoundButtonHelper != null ? 
      compoundButtonHelper.getSupportButtonTintList() : null;
  }
  
  @Override
  public void setSupportButtonTintMode(PorterDuff.Mode paramMode)
  {
    if (compoundButtonHelper != null) {
      compoundButtonHelper.setSupportButtonTintMode(paramMode);
    }
  }
  
  @Override
  public void setSupportBackgroundTintList(ColorStateList paramColorStateList)
  {
    if (backgroundHelper != null) {
      backgroundHelper.setSupportBackgroundTintList(paramColorStateList);
    }
  }
  
  @Override
  public ColorStateList getSupportBackgroundTintList()
  {
    return backgroundHelper != null ? 
      backgroundHelper.getSupportBackgroundTintList() : null;
  }
  
  @Override
  public void setSupportBackgroundTintMode(PorterDuff.Mode paramMode)
  {
    if (backgroundHelper != null) {
      backgroundHelper.setSupportBackgroundTintMode(paramMode);
    }
  }
  
  @Override
  public PorterDuff.Mode getSupportBackgroundTintMode()
  {
    return backgroundHelper != null ? 
      backgroundHelper.getSupportBackgroundTintMode() : null;
  }
  
  @Override
  public void setBackgroundDrawable(Drawable paramDrawable)
  {
    // The superclass runs first, so the helper is told about a background that is already
    // installed; setBackgroundResource keeps the same order.
    super.setBackgroundDrawable(paramDrawable);
    if (backgroundHelper != null) {
      backgroundHelper.onSetBackgroundDrawable(paramDrawable);
    }
  }
  
  @Override
  public void setBackgroundResource(int paramInt)
  {
    super.setBackgroundResource(paramInt);
    if (backgroundHelper != null) {
      backgroundHelper.onSetBackgroundResource(paramInt);
    }
  }
  
  @Override
  protected void drawableStateChanged()
  {
    // Tint lists resolve per drawable state, so after a change such as checked or pressed the
    // background and compound drawable tints are reapplied.
    super.drawableStateChanged();
    if (backgroundHelper != null) {
      backgroundHelper.applySupportBackgroundTint();
    }
    if (textHelper != null) {
      textHelper.applyCompoundDrawablesTints();
    }
  }
}
