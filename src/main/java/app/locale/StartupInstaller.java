/*
 * Installs the app's baseline start-up profile through androidx.profileinstaller and reports the
 * outcome to a callback on the given executor.
 */
package app.locale;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import callbacks.ResultCallback;

import java.util.concurrent.Executor;

final class StartupInstaller {
    /** Ignores every diagnostic and result. */
    static final ResultCallback DEFAULT_CALLBACK = new ResultCallback() {
        @Override
        public void onDiagnosticReceived(int code, Object data) {
        }

        @Override
        public void onResultReceived(int code, Object data) {
        }
    };

    private StartupInstaller() {
    }

    /**
     * Writes the profile unless this install already has it. The library offers the forced write
     * only inside its own package, so force is accepted for the callers' signature and the one
     * caller passes false.
     */
    static void install(Context context, Executor executor, ResultCallback callback, boolean force) {
        ProfileInstaller.writeProfile(context, executor, callback);
    }
}
