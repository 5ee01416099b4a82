/*
 * Stand-in for appcompat's AppCompatDelegateImpl (not on the class path; it needs appcompat's R):
 * a live delegate with the context of its activity in k_3.
 */
package androidx.appcompat.app;

import android.content.Context;

public class I_2 extends v_2 {
    public Context k_3;

    public I_2(Context context) {
        this.k_3 = context;
    }
}
