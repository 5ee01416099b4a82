/*
 * Web view client that, after each page finishes loading, runs a script that calls the bridge's
 * onWebViewLoaded with the document body's scroll height.
 */
package app.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PageLoadClient extends WebViewClient
{
    @Override
    public void onPageFinished(WebView webView, String url) {
        webView.evaluateJavascript("javascript:JSInterface.onWebViewLoaded(document.body.scrollHeight)", null);
    }
}
