/*
 * Stand-in for material's MaskableFrameLayout (material needs its own R class). drawChildren is
 * the drawing step that the mask clip wraps: the frame layout draws its children.
 */
package com.google.android.material.carousel;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

public class MaskableFrameLayout extends FrameLayout {
    public MaskableFrameLayout(Context context) {
        super(context);
    }

    public static void drawChildren(MaskableFrameLayout layout, Canvas canvas) {
        layout.dispatchDraw(canvas);
    }
}
