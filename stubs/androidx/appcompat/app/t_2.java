/*
 * Stand-in for appcompat's AppCompatDelegate.Api33Impl (package-private): reads and writes the
 * application locales of a framework LocaleManager.
 */
package androidx.appcompat.app;

import android.app.LocaleManager;
import android.os.LocaleList;

public final class t_2 {
    private t_2() {
    }

    public static LocaleList a(Object localeManager) {
        return ((LocaleManager) localeManager).getApplicationLocales();
    }

    public static void b(Object localeManager, LocaleList locales) {
        ((LocaleManager) localeManager).setApplicationLocales(locales);
    }
}
