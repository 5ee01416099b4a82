/*
 * Stand-in for material's SideSheetBehavior (material needs its own R class, so it is not on the
 * class path). settleToState is the deferred step of setState: while the sheet view
 * still exists, the sheet settles to the state and keeps it.
 */
package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.WeakReference;

public class SideSheetBehavior<V extends View> {
    public WeakReference<V> viewRef;
    public int state;

    public static void settleToState(SideSheetBehavior behavior, int state) {
        View sheet = behavior.viewRef == null ? null : (View) behavior.viewRef.get();
        if (sheet != null) {
            behavior.state = state;
        }
    }
}
