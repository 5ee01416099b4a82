/*
 * Web view whose action modes show a menu with a single custom item in place of the menu the
 * system built. The item's click listener is built with this view and the code 2. Both
 * startActionMode overloads do the same and keep the mode they started in a field.
 */
package app.webview;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.webkit.WebView;

import com.ectcm.flutter_dayi.ActionMenuClickListener;

public final class CustomWebView extends WebView
{
    /**
     * The mode returned by the most recent startActionMode call, or null when the system started
     * none.
     */
    public ActionMode actionMode;

    public CustomWebView(Context context) {super(context);}

    @Override public ActionMode startActionMode(ActionMode.Callback callback)
    {
        ActionMode actionMode = super.startActionMode(callback);
        if(actionMode != null) {
            Menu menu = actionMode.getMenu();
            this.actionMode = actionMode;
            // Clearing first removes the items the system put in the menu, so only the added item
            // shows.
            menu.clear();
            menu.add("提問").setOnMenuItemClickListener(new ActionMenuClickListener(this, 2));
        }
        this.actionMode = actionMode;
        return actionMode;
    }

    @Override public ActionMode startActionMode(ActionMode.Callback callback, int type)
    {
        ActionMode actionMode = super.startActionMode(callback, type);
        if(actionMode != null) {
            Menu menu = actionMode.getMenu();
            this.actionMode = actionMode;
            menu.clear();
            menu.add("提問").setOnMenuItemClickListener(new ActionMenuClickListener(this, 2));
        }
        this.actionMode = actionMode;
        return actionMode;
    }
}
