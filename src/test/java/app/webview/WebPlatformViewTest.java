/*
 * Drives the web platform view through a MainActivity built by Robolectric and its Flutter engine.
 * It checks what reaches the WebView shadow and what is sent to Dart. create builds a view through
 * the platform views controller with data and an isUrl flag. sentToDart records outgoing method
 * calls, so tests inspect it by index. The cases cover HTML and URL loading, the JavaScript
 * bridge, the page-finished height report, comment data sent from Dart, and the text-selection
 * menu.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.ectcm.flutter_dayi.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebPlatformViewTest {
    /**
     * Rebuilt before each test, so every test starts with a fresh engine and an empty sent list.
     */
    private MainActivity main;
    private List<MethodCall> sentToDart;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Held as a live reference, so calls made later in a test show up here and clear() empties
        // the same list.
        sentToDart = main.getFlutterEngine().getDartExecutor().sentToDart;
    }

    /**
     * The view id is always 1; data and isUrl are passed as the creation parameters.
     */
    private WebPlatformView create(String data, boolean isUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("data", data);
        params.put("isUrl", isUrl);
        // The cast relies on WEB_VIEW_TYPE producing a WebPlatformView.
        return (WebPlatformView) main.getFlutterEngine().getPlatformViewsController()
                .createView(MainActivity.WEB_VIEW_TYPE, 1, params);
    }

    /**
     * Checks one recorded call by position; an index past the end throws.
     */
    private void assertSent(int index, String method, Object arguments) {
        assertEquals(method, sentToDart.get(index).method);
        assertEquals(arguments, sentToDart.get(index).arguments);
    }

    @Test
    public void htmlIsLoadedWithStretchedImages() {
        // One image has no width and the other already has one, so both the plain case and the
        // replaced-attribute case are covered.
        WebPlatformView view = create("<p>news</p><img src=\"a.png\"><img src=\"b.png\" width=\"50\">", false);
        ShadowWebView.LoadDataWithBaseURL load = shadowOf(view.webView).getLastLoadDataWithBaseURL();
        // HTML is loaded as data with no base URL, as UTF-8 text/html.
        assertEquals(null, load.baseUrl);
        assertEquals("text/html", load.mimeType);
        assertEquals("utf-8", load.encoding);
        assertTrue(load.data, load.data.contains("<p>news</p>"));
        assertTrue(load.data, load.data.contains("<img src=\"a.png\" width=\"100%\" height=\"auto\">"));
        // Every img tag ends up with full width and automatic height, and an existing width
        // attribute is replaced rather than kept beside the new one.
        assertTrue(load.data, load.data.contains("<img src=\"b.png\" width=\"100%\" height=\"auto\">"));
    }

    @Test
    public void urlIsLoadedAndDisposeDestroysTheView() {
        WebPlatformView view = create("https://example.org/news/1", true);
        // With isUrl true, the data string is loaded as a URL, not as markup.
        assertEquals("https://example.org/news/1", shadowOf(view.webView).getLastLoadedUrl());
        view.dispose();
        // dispose must destroy the WebView.
        assertTrue(shadowOf(view.webView).wasDestroyCalled());
    }

    @Test
    public void bridgeHandsPageMessagesToDart() {
        JsBridge bridge = (JsBridge) shadowOf(create("<p>x</p>", false).webView).getJavascriptInterface("JSInterface");
        // The blank payload and the loaded height are not recorded, so only four of the six bridge
        // calls reach sentToDart.
        bridge.callback("  ");
        bridge.callback("{\"page\":2}");
        bridge.onNewsCommentItemClick("17");
        bridge.imageViewer("b.png");
        bridge.loadMoreNewsComments();
        bridge.onWebViewLoaded(300);
        assertEquals(4, sentToDart.size());
        assertSent(0, "callback", "{\"page\":2}");
        assertSent(1, "onNewsCommentItemClick", "17");
        assertSent(2, "imageViewer", "b.png");
        // loadMoreNewsComments carries no arguments.
        assertSent(3, "loadMoreNewsComments", null);
    }

    @Test
    public void finishedPageReportsItsHeight() {
        CustomWebView webView = create("<p>x</p>", false).webView;
        // The client's page-finished hook is called directly, and it must ask the page for its
        // body height through the bridge's onWebViewLoaded.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "about:blank");
        assertEquals("javascript:JSInterface.onWebViewLoaded(document.body.scrollHeight)",
                shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void newsCommentsAreHandedToTheWebView() {
        CustomWebView webView = create("<p>x</p>", false).webView;
        Object[] reply = new Object[1];
        // Simulates Dart calling the channel. The JSON string must be passed unchanged into the
        // page's onCommentLoaded function, and the reply must be true.
        main.getFlutterEngine().getDartExecutor().handleMethodCall(MainActivity.CHANNEL,
                new MethodCall("onNewsCommentLoaded", "[{\"id\":5}]"), new MethodChannel.Result() {
                    @Override public void success(Object result) {reply[0] = result;}
                    @Override public void error(String code, String message, Object details) {}
                    @Override public void notImplemented() {}
                });
        assertEquals(true, reply[0]);
        assertEquals("javascript:onCommentLoaded([{\"id\":5}])", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void selectionMenuAsksWithTheSelectedText() {
        CustomWebView webView = create("<p>x</p>", false).webView;
        main.setContentView(webView);
        boolean[] destroyed = new boolean[1];
        // The caller's callback adds its own Copy item. The view must leave a single item of its
        // own in the menu and still report destroy to this callback.
        ActionMode.Callback callback = new ActionMode.Callback() {
            @Override public boolean onCreateActionMode(ActionMode mode, Menu menu) {menu.add("Copy"); return true;}
            @Override public boolean onPrepareActionMode(ActionMode mode, Menu menu) {return false;}
            @Override public boolean onActionItemClicked(ActionMode mode, MenuItem item) {return false;}
            @Override public void onDestroyActionMode(ActionMode mode) {destroyed[0] = true;}
        };
        // Pass 0 uses the one-argument startActionMode and pass 1 the floating type, so both
        // overloads are checked in the same way.
        for (int type = 0; type < 2; type++) {
            ActionMode mode = type == 0 ? webView.startActionMode(callback)
                    : webView.startActionMode(callback, ActionMode.TYPE_FLOATING);
            // The view keeps the mode it started in actionMode.
            assertEquals(mode, webView.actionMode);
            Menu menu = mode.getMenu();
            assertEquals(1, menu.size());
            assertEquals("提問", menu.getItem(0).getTitle().toString());
            destroyed[0] = false;
            // Reset before each pass so the index-0 check sees only this pass's call.
            sentToDart.clear();
            // Tapping the item evaluates a script that reads the current selection.
            assertTrue(menu.performIdentifierAction(menu.getItem(0).getItemId(), 0));
            assertEquals("window.getSelection().toString()", shadowOf(webView).getLastEvaluatedJavascript());
            // The script result arrives JSON-quoted. The quotes are stripped before the text is
            // sent to Dart as linkToAsk, and the mode is finished so the caller's destroy hook
            // runs.
            shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"氣虛\"");
            assertSent(0, "linkToAsk", "氣虛");
            assertTrue(destroyed[0]);
        }
    }
}
