package com.prirero.android.ui.views.agenda;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The page indicator of the sessions screen, as its layout names it; the code calls no member of it.
 */
public class TitlePageIndicator extends View {
  public TitlePageIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
