package app.webview;

import V.h_2;

import android.content.Context;
import android.view.View;

import io.flutter.plugin.platform.PlatformView;

import j6.g_2;
import j6.j_2;
import j6.p_2;

import java.io.StringReader;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Spliterators;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import k6.B_2;
import k6.D_2;
import k6.I_2;
import k6.M_2;
import k6.N_2;
import k6.P_2;
import k6.Q_2;

public final class WebPlatformView implements PlatformView
{
    public final CustomWebView webView;

    public WebPlatformView(Context context, Map params)
    {
        webView = new CustomWebView(context);
        webView.setNestedScrollingEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(webView), "JSInterface");
        webView.setWebViewClient(new PageLoadClient());
        webView.setWebChromeClient(new BlankChromeClient());
        if(params == null) return;
        String data = (String)params.get("data");
        Boolean isUrl = (Boolean)params.get("isUrl");
        if(data == null) return;
        if(isUrl) {
            webView.loadUrl(data);
            return;
        }
        // Set up a parser for the HTML in data
        k6.b_2 builder = new k6.b_2();
        StringReader reader = new StringReader(data);
        g2.d_2 parser = new g2.d_2(builder);
        (builder.d = new g_2("http://www.w3.org/1999/xhtml", "")).j = parser;
        builder.a = parser;
        builder.h = D_2.c;
        k6.a_2 input = builder.b = new k6.a_2(reader, 32768);
        input.i = null;
        builder.c = new Q_2(builder);
        builder.e = new ArrayList<>(32);
        builder.i = new HashMap<>();
        builder.g = builder.j = new N_2(2, builder);
        builder.f = "";
        builder.l = B_2.Initial;
        builder.m = null;
        builder.n = false;
        builder.o = null;
        builder.p = null;
        builder.q = new ArrayList<>();
        builder.r = new ArrayList<>();
        builder.s = new ArrayList<>();
        builder.t = new M_2(3, builder);
        builder.u = true;
        builder.v = false;
        // Hand tokens to the builder until the token of type 6 ends the input
        Q_2 tokeniser = builder.c;
        while(true) {
            if(!tokeniser.e) {
                tokeniser.c.d(tokeniser, tokeniser.a);
                continue;
            }
            StringBuilder pendingChars = tokeniser.g;
            int length = pendingChars.length();
            I_2 charToken = tokeniser.l_2;
            P_2 token = charToken;
            if(length != 0) {
                String chars = pendingChars.toString();
                pendingChars.delete(0, pendingChars.length());
                charToken.c = chars;
                tokeniser.f = null;
            } else {
                String pending = tokeniser.f;
                if(pending != null) {
                    charToken.c = pending;
                    tokeniser.f = null;
                } else {
                    tokeniser.e = false;
                    token = tokeniser.d;
                }
            }
            builder.g = token;
            builder.I(token);
            if(token.b == 6) {
                while(!builder.e.isEmpty()) {
                    builder.F();
                }
                builder.b.d();
                builder.b = null;
                builder.c = null;
                builder.e = null;
                builder.i = null;
                g_2 document = builder.d;
                // Stretch every <img> to the view's width
                h6.b_2.B("img");
                String tagName = h_2.p("img").trim();
                A.b_2 evaluator = new A.b_2(tagName, 2);
                AbstractCollection images = (l6.a_2)StreamSupport.stream(Spliterators.spliteratorUnknownSize(new p_2(document),
                        273), false).filter(new l6.b_2(evaluator, document)).collect(Collectors.toCollection(new T5.a_2(4)));
                if(!images.isEmpty())
                {
                    for(j_2 image : (AbstractCollection<j_2>)images) {
                        for(j_2 e : (AbstractCollection<j_2>)images) e.d("width", "100%");
                        for(j_2 e : (AbstractCollection<j_2>)images) e.d("height", "auto");
                    }
                }
                webView.loadDataWithBaseURL(null, document.s(), "text/html", "utf-8", null);
                return;
            }
            token.m();
        }
    }

    @Override public View getView() {return webView;}

    @Override public void dispose() {webView.destroy();}
}
