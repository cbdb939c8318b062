package o;

import android.content.Context;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: the media viewer's
 * web view for web pages and online videos. It tells its listener when the page has loaded or the
 * main page failed.
 */
public class MediaWebView extends WebView {
    private MediaLoadListener mediaViewListener;

    public MediaWebView(Context context) {
        super(context);
        // Online video players need scripts.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (mediaViewListener != null) {
                    mediaViewListener.onMediaLoaded();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame() && mediaViewListener != null) {
                    mediaViewListener.onMediaLoadFailed();
                }
            }
        });
    }

    public void setMediaViewListener(MediaLoadListener listener) {
        this.mediaViewListener = listener;
    }
}
