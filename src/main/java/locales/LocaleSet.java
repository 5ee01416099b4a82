/*
 * The app's requested locales; EMPTY means none were requested.
 */
package locales;

import android.os.LocaleList;

public final class LocaleSet {
    public static final LocaleSet EMPTY = new LocaleSet(new LocaleWrapper(LocaleList.getEmptyLocaleList()));

    public final LocaleWrapper wrapper;

    public LocaleSet(LocaleWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
