/*
 * Names the package that a context's app-op checks are attributed to.
 */
package callers;

import android.content.Context;

public final class CallerPackages {
    private CallerPackages() {
    }

    public static String packageNameOf(Context context) {
        return context.getOpPackageName();
    }
}
