/*
 * Calls releaseAll on the shared WebViewCache instance; what it does does not depend on the
 * fragment passed in.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

import o.WebViewCache;

public class FlushWebViewsPoolFunction extends PrireRoFunction {
  @Override
  public void execute(Fragment fragment) {
    WebViewCache.getINSTANCE().releaseAll();
  }
}
