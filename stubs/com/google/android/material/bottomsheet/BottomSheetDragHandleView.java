/*
 * Stand-in for material's BottomSheetDragHandleView (material needs its own R class).
 * expandOrCollapseBottomSheetIfPossible is the accessibility action of the handle: it expands a
 * collapsed sheet and collapses an expanded one, and reports false while the handle belongs to no
 * sheet.
 */
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.view.View;

public class BottomSheetDragHandleView extends View {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;

    /** State of the sheet that the handle belongs to; 0 while it belongs to none. */
    public int sheetState;

    public BottomSheetDragHandleView(Context context) {
        super(context);
    }

    public static boolean expandOrCollapseBottomSheetIfPossible(BottomSheetDragHandleView handle, View view) {
        if (handle.sheetState == 0) {
            return false;
        }
        handle.sheetState = handle.sheetState == STATE_EXPANDED ? STATE_COLLAPSED : STATE_EXPANDED;
        return true;
    }
}
