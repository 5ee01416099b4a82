/*
 * Holds a framework LocaleList for a LocaleSet.
 */
package locales;

import android.os.LocaleList;

public final class LocaleWrapper {
    public final LocaleList localeList;

    public LocaleWrapper(LocaleList localeList) {
        this.localeList = localeList;
    }
}
