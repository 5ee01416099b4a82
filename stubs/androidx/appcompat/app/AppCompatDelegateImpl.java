/*
 * Stand-in for appcompat's AppCompatDelegateImpl (not on the class path; it needs appcompat's R):
 * a live delegate with the context of its activity.
 */
package androidx.appcompat.app;

import android.content.Context;

public class AppCompatDelegateImpl extends AppCompatDelegate {
    public Context context;

    public AppCompatDelegateImpl(Context context) {
        this.context = context;
    }
}
