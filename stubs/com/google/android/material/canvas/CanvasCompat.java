/*
 * Stand-in for material's CanvasCompat (material needs its own R class, so it is not on the class
 * path): the drawing step run inside a clip.
 */
package com.google.android.material.canvas;

import android.graphics.Canvas;

public class CanvasCompat {
    public interface CanvasOperation {
        void run(Canvas canvas);
    }
}
