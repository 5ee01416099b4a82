/*
 * Receives the diagnostics and the result code of a start-up profile install.
 */
package callbacks;

import androidx.profileinstaller.ProfileInstaller;

public interface ResultCallback extends ProfileInstaller.DiagnosticsCallback {
}
