/*
 * JavaScript interface whose methods are called by page scripts. Each method casts the view's
 * context to the main activity and posts work to the activity's UI thread: a web message tagged 0,
 * 1 or 2, or an activity task with code 11. Any exception, such as a failed cast, is logged under
 * the tag NativeView and not thrown back to the page.
 */
package app.webview;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.ectcm.flutter_dayi.MainActivity;
import com.ectcm.flutter_dayi.WebMessageRunnable;

import tasks.ActivityTask;

public final class JsBridge
{
    public final CustomWebView webView;

    public JsBridge(CustomWebView webView) {this.webView = webView;}

    @JavascriptInterface
    public void callback(String data) {
        // Null and blank payloads are dropped before anything is posted.
        if(data == null) return;
        if(data.trim().length() == 0) return;
        try {
            MainActivity mainActivity = (MainActivity)webView.getContext();
            if(data.trim().length() != 0) mainActivity.runOnUiThread(new WebMessageRunnable(mainActivity, data, 0));
        } catch(Exception e) {
            Log.e("NativeView", e.getMessage());
        }
    }

    @JavascriptInterface
    public void onNewsCommentItemClick(String data) {
        try {
            MainActivity mainActivity = (MainActivity)webView.getContext();
            mainActivity.runOnUiThread(new WebMessageRunnable(mainActivity, data, 1));
        } catch(Exception e) {
            Log.e("NativeView", e.getMessage());
        }
    }

    @JavascriptInterface
    public void loadMoreNewsComments() {
        try {
            MainActivity mainActivity = (MainActivity)webView.getContext();
            mainActivity.runOnUiThread(new ActivityTask(mainActivity, 11));
        } catch(Exception e) {
            Log.e("NativeView", e.getMessage());
        }
    }

    @JavascriptInterface
    public void imageViewer(String expr) {
        try {
            MainActivity mainActivity = (MainActivity)webView.getContext();
            // A null expression is skipped without posting, whereas onNewsCommentItemClick posts
            // even null data.
            if(expr != null) mainActivity.runOnUiThread(new WebMessageRunnable(mainActivity, expr, 2));
        } catch(Exception e) {
            Log.e("NativeView", e.getMessage());
        }
    }

    @JavascriptInterface
    public void onWebViewLoaded(double scrollHeight) {}
}
