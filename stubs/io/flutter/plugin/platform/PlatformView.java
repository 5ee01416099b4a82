/* Stand-in for Flutter's io.flutter.plugin.platform.PlatformView (the Flutter engine is not served):
 * a native view that the Flutter side embeds. */
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
