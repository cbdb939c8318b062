/*
 * Reads the look of search-result highlights from the theme's styled attributes into public
 * fields, falling back to the app's color and dimension resources where an attribute is unset.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.prirero.gocab17.R;

import androidx.core.content.ContextCompat;

public final class SearchHighlighterStyle {
  public int highlightColor;
  public int focusedColor;
  public int strokeWidth;
  public int cornerRadius;
  public int horizontalPadding;
  public int verticalPadding;
  public float alpha;
  public int marginSize;
  public int textPadding;

  public SearchHighlighterStyle(Context context) {
    Resources resources = context.getResources();
    // With a null attribute set, values come only from the theme's default-style attribute and the
    // fallback style resource; each getter below reads by index into this styleable array.
    TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(null, R.styleable.pspdf__SearchResultHighlighter, 2130969587, R.style.PSPDFKit_SearchResultHighlighter);
    this.highlightColor = obtainStyledAttributes.getColor(2, ContextCompat.getColor(context, 2131099937));
    this.focusedColor = obtainStyledAttributes.getColor(3, ContextCompat.getColor(context, 2131099922));
    // getDimensionPixelSize rounds and keeps a nonzero size at least one pixel, unlike the
    // getDimensionPixelOffset calls that truncate.
    this.strokeWidth = obtainStyledAttributes.getDimensionPixelSize(4, resources.getDimensionPixelSize(2131165766));
    this.cornerRadius = obtainStyledAttributes.getDimensionPixelOffset(8, resources.getDimensionPixelOffset(2131165770));
    this.horizontalPadding = obtainStyledAttributes.getDimensionPixelOffset(1, resources.getDimensionPixelOffset(2131165765));
    this.verticalPadding = obtainStyledAttributes.getDimensionPixelOffset(0, resources.getDimensionPixelOffset(2131165764));
    // The alpha falls back to the literal 0.1 when the theme leaves the attribute unset.
    this.alpha = obtainStyledAttributes.getFloat(R.styleable.pspdf__SearchResultHighlighter_pspdf__searchResultAlpha, 0.1f);
    this.marginSize = obtainStyledAttributes.getDimensionPixelOffset(6, resources.getDimensionPixelOffset(2131165769));
    this.textPadding = obtainStyledAttributes.getDimensionPixelOffset(5, resources.getDimensionPixelOffset(2131165768));
    // The array is returned to the pool only after every field has been read from it, because it
    // must not be used once recycled.
    obtainStyledAttributes.recycle();
  }
}
