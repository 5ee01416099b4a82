/*
 * Stand-in for material's NavigationView (material needs its own R class). drawChildren is the
 * drawing step that the shape clip wraps: the frame layout draws its children.
 */
package com.google.android.material.navigation;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

public class NavigationView extends FrameLayout {
    public NavigationView(Context context) {
        super(context);
    }

    public static void drawChildren(NavigationView view, Canvas canvas) {
        view.dispatchDraw(canvas);
    }
}
