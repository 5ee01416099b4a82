/*
 * Flutter factory that decodes creation arguments with the standard message codec and builds a web
 * platform view from them.
 */
package app.webview;

import android.content.Context;

import com.ectcm.flutter_dayi.MainActivity;

import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public final class WebPlatformViewFactory extends PlatformViewFactory
{
    public final MainActivity activity;
    /**
     * Only the most recently created view is kept; each create replaces the earlier one.
     */
    public WebPlatformView platformView;

    public WebPlatformViewFactory(MainActivity activity)
    {
        super(StandardMessageCodec.INSTANCE);
        this.activity = activity;
    }

    @Override public PlatformView create(Context context, int id, Object args) {
        Map params = (Map)args;
        // The view is built with the activity, not the given context, so the bridge's cast of the
        // view's context to the main activity can succeed.
        return platformView = new WebPlatformView(activity, params);
    }
}
