/*
 * Stand-in for appcompat's AppCompatDelegate (appcompat needs its own R class, so it is not on the
 * class path): the shared statics of all delegates that the locale sync reads, and the locale
 * helpers of its API levels. activityDelegates holds weak references to the live delegates,
 * requestedAppLocales the locales requested before API 33, isFrameworkSyncChecked whether the
 * stored locales were synced.
 */
package androidx.appcompat.app;

import android.app.LocaleManager;
import android.os.LocaleList;

import collection.CompactSet;
import locales.LocaleSet;

import java.lang.ref.WeakReference;

public abstract class AppCompatDelegate {
    public static final CompactSet<WeakReference<AppCompatDelegate>> activityDelegates = new CompactSet<>();
    public static LocaleSet requestedAppLocales;
    public static boolean isFrameworkSyncChecked;

    /** Registers a delegate as live, as a delegate does when its activity is created. */
    protected AppCompatDelegate() {
        synchronized (activityDelegates) {
            activityDelegates.add(new WeakReference<>(this));
        }
    }

    /* Parses a comma-separated list of language tags. */
    public static final class Api24Impl {
        private Api24Impl() {
        }

        public static LocaleList localeListForLanguageTags(String languageTags) {
            return LocaleList.forLanguageTags(languageTags);
        }
    }

    /* Reads and writes the application locales of a framework LocaleManager. */
    public static final class Api33Impl {
        private Api33Impl() {
        }

        public static LocaleList localeManagerGetApplicationLocales(Object localeManager) {
            return ((LocaleManager) localeManager).getApplicationLocales();
        }

        public static void localeManagerSetApplicationLocales(Object localeManager, LocaleList locales) {
            ((LocaleManager) localeManager).setApplicationLocales(locales);
        }
    }
}
