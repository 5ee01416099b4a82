/*
 * Stand-in for appcompat's AppCompatDelegate (appcompat needs its own R class, so it is not on the
 * class path): the shared statics of all delegates under the shrunk names that the locale sync
 * reads. g holds weak references to the live delegates, c the locales requested before API 33,
 * f whether the stored locales were synced.
 */
package androidx.appcompat.app;

import collection.CompactSet;
import locales.LocaleSet;

import java.lang.ref.WeakReference;

public abstract class v_2 {
    public static final CompactSet<WeakReference<v_2>> g = new CompactSet<>();
    public static LocaleSet c;
    public static boolean f;

    /** Registers a delegate as live, as a delegate does when its activity is created. */
    protected v_2() {
        synchronized (g) {
            g.add(new WeakReference<>(this));
        }
    }
}
