/*
 * Runs the "js" parameter as JavaScript in the first child of the scan web-view container, falling
 * back to the general web-view container. If neither container is found nothing runs, and errors
 * such as a child that is not a WebView are logged.
 */
package com.prirero.android.functions;

import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.prirero.gocab17.R;

import java.util.Map;

import common.Logger;

class EvalFunction extends PrireRoFunction {
  @Override
  public void execute(Fragment fragment) {
    Map<String, Object> evalParams = getParameters();

    String toExecute = (String) evalParams.get("js");
    try {
      ViewGroup container = (ViewGroup) fragment.getActivity().findViewById(R.id.scan_webview_container);
      if(container==null){container = (ViewGroup) fragment.getActivity().findViewById(R.id.web_view_container);}
      if(container!=null){
        WebView webView = (WebView)container.getChildAt(0);
        webView.loadUrl("javascript:" + toExecute);
      }
    } catch (Exception e) {
      Logger.error(e,"Impossible to execute eval function: ");
    }
  }
}
