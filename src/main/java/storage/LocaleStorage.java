/*
 * Reads the app locales stored on the device by androidx (a comma-separated tag list, "" when
 * none were stored).
 */
package storage;

import android.content.Context;

import androidx.core.app.AppLocalesStorageHelper;

public final class LocaleStorage {
    private LocaleStorage() {
    }

    public static String readLocales(Context context) {
        return AppLocalesStorageHelper.readLocales(context);
    }
}
