/*
 * Flutter platform view that builds a custom web view with JavaScript on and attaches the bridge,
 * the page client and the chrome client. It then loads the creation parameters: data is loaded as
 * a URL, or else parsed as HTML, its images resized, and loaded as a page. dispose destroys the
 * view.
 */
package app.webview;

import android.content.Context;
import android.view.View;

import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public final class WebPlatformView implements PlatformView
{
    public final CustomWebView webView;

    public WebPlatformView(Context context, Map params)
    {
        webView = new CustomWebView(context);
        webView.setNestedScrollingEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page-finished script calls the bridge by this name, so the onWebViewLoaded call
        // depends on it.
        webView.addJavascriptInterface(new JsBridge(webView), "JSInterface");
        webView.setWebViewClient(new PageLoadClient());
        webView.setWebChromeClient(new BlankChromeClient());
        // With no parameters or no data, the view stays blank.
        if(params == null) return;
        String data = (String)params.get("data");
        Boolean isUrl = (Boolean)params.get("isUrl");
        if(data == null) return;
        if(isUrl) {
            webView.loadUrl(data);
            return;
        }
        // Set up a parser for the HTML in data
        Document document = Jsoup.parse(data);
        // Stretch every <img> to the view's width
        for(Element image : document.getElementsByTag("img")) {
            image.attr("width", "100%");
            image.attr("height", "auto");
        }
        // outerHtml serialises the edited document again. A null base URL means relative links and
        // image paths in data are not resolved against any site.
        webView.loadDataWithBaseURL(null, document.outerHtml(), "text/html", "utf-8", null);
    }

    @Override public View getView() {return webView;}

    @Override public void dispose() {webView.destroy();}
}
