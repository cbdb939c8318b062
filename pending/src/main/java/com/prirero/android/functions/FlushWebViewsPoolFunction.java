package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

import common.WebViewPool;

public class FlushWebViewsPoolFunction extends PrireRoFunction {
  @Override
  public void execute(Fragment fragment) {
    WebViewPool.getInstance().flush();
  }
}
