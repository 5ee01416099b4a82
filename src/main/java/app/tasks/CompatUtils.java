/*
 * Static wrappers over typed Android calls: package-manager flag objects, class-checked parcelable
 * reads from intents and bundles, and back-callback registration.
 */
package app.tasks;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.ArrayList;

public abstract class CompatUtils {

    public static PackageManager.ApplicationInfoFlags getApplicationFlags() {
        return PackageManager.ApplicationInfoFlags.of(128);

    }

    public static PackageManager.ComponentInfoFlags getComponentFlags() {
        return PackageManager.ComponentInfoFlags.of(640);
    }

    /**
     * A plain cast, so an object that isn't an OnBackInvokedCallback throws ClassCastException.
     */
    public static OnBackInvokedCallback toBackCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }

    public static Object getChosenComponent(Intent intent) {
        return intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName.class);
    }

    public static ArrayList getSelectedItems(Bundle bundle) {
        // Reads the list under the fixed key selectedItems. This class-typed overload returns null
        // when the key is absent.
        return bundle.getParcelableArrayList("selectedItems", Parcelable.class);

    }

    public static void registerBackCallback(
            OnBackInvokedDispatcher dispatcher,
            OnBackInvokedCallback callback
    ) {
        // PRIORITY_OVERLAY makes this callback receive back events ahead of callbacks registered
        // at default priority.
        dispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_OVERLAY,
                callback);
    }
}
