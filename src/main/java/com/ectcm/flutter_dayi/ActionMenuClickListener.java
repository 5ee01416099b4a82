/*
 * Click on an item of the web view's text-selection menu.
 * Kind 2, "提問" (ask): reads the selected text from the page, hands it to the Dart side as linkToAsk
 * and then closes the selection menu.
 */
package com.ectcm.flutter_dayi;

import android.util.Log;
import android.view.MenuItem;
import android.webkit.ValueCallback;

import app.webview.CustomWebView;

import org.json.JSONTokener;

public final class ActionMenuClickListener implements MenuItem.OnMenuItemClickListener, ValueCallback<String> {
    public final CustomWebView webView;
    public final int kind;

    public ActionMenuClickListener(CustomWebView webView, int kind) {
        this.webView = webView;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (this.kind != 2) return false;
        webView.evaluateJavascript("window.getSelection().toString()", this);
        return true;
    }

    /** The selection as the page gives it: a JSON string literal. */
    @Override
    public void onReceiveValue(String value) {
        try {
            MainActivity mainActivity = (MainActivity)webView.getContext();
            mainActivity.channel.invokeMethod("linkToAsk", new JSONTokener(value).nextValue().toString());
        } catch(Exception e) {
            Log.e("NativeView", e.getMessage());
        }
        webView.actionMode.finish();
    }
}
