/*
 * Stand-in for the Flutter engine's io.flutter.util.ViewUtils (Flutter is not served): a visitor
 * of views, and a the shrunk visitor step of hasChildViewOfType (is the view one of the types?).
 */
package io.flutter.util;

import android.view.View;

public final class ViewUtils {
    public interface ViewVisitor {
        boolean run(View view);
    }

    public static boolean a(Class<?>[] viewTypes, View view) {
        for (Class<?> type : viewTypes) {
            if (type.isInstance(view)) {
                return true;
            }
        }
        return false;
    }
}
