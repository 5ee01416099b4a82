/*
 * Stand-in for the Flutter engine's io.flutter.util.ViewUtils (Flutter is not served): a visitor
 * of views, and isViewOfType the visitor step of hasChildViewOfType (is the view one of the types?).
 */
package io.flutter.util;

import android.view.View;

public final class ViewUtils {
    public interface ViewVisitor {
        boolean run(View view);
    }

    public static boolean isViewOfType(Class<?>[] viewTypes, View view) {
        for (Class<?> type : viewTypes) {
            if (type.isInstance(view)) {
                return true;
            }
        }
        return false;
    }
}
