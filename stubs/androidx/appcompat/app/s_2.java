/*
 * Stand-in for appcompat's AppCompatDelegate.Api24Impl (package-private): parses a
 * comma-separated list of language tags.
 */
package androidx.appcompat.app;

import android.os.LocaleList;

public final class s_2 {
    private s_2() {
    }

    public static LocaleList a(String languageTags) {
        return LocaleList.forLanguageTags(languageTags);
    }
}
