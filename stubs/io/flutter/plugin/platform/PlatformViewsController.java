/* Stand-in for Flutter's io.flutter.plugin.platform.PlatformViewsController (the engine is not served):
 * creates a registered platform view from the Dart side's creation parameters, as the engine does. */
package io.flutter.plugin.platform;

import android.content.Context;

public class PlatformViewsController {
    private final Context context;
    private final PlatformViewRegistry registry = new PlatformViewRegistry();

    public PlatformViewsController(Context context) {
        this.context = context;
    }

    public PlatformViewRegistry getRegistry() {
        return registry;
    }

    /** Creates view {@code id} of a registered type; null when nothing is registered under that type. */
    public PlatformView createView(String viewType, int id, Object creationParams) {
        PlatformViewFactory factory = registry.factories.get(viewType);
        return factory == null ? null : factory.create(context, id, creationParams);
    }
}
