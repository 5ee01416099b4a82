/*
 * Chrome client that keeps every default WebChromeClient behaviour, giving the web view a plain
 * chrome client.
 */
package app.webview;

import android.webkit.WebChromeClient;

public final class BlankChromeClient extends WebChromeClient
{}
