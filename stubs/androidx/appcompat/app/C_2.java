/*
 * Stand-in for appcompat's back-invoked callback lambda (not on the class path; appcompat needs
 * its own R): a back gesture runs the delegate's back handling.
 */
package androidx.appcompat.app;

import android.window.OnBackInvokedCallback;

public final class C_2 implements OnBackInvokedCallback {
    public final Runnable onBackPressed;

    public C_2(Runnable onBackPressed) {
        this.onBackPressed = onBackPressed;
    }

    @Override
    public void onBackInvoked() {
        onBackPressed.run();
    }
}
