/*
 * The framework's committed-content record behind an InputContentInfo: its content URI, MIME
 * description, optional link URI, and the read grant on the URI.
 */
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoImpl {
    private final InputContentInfo info;

    public InputContentInfoImpl(InputContentInfo info) {
        this.info = info;
    }

    public Uri getContentUri() {
        return info.getContentUri();
    }

    public ClipDescription getDescription() {
        return info.getDescription();
    }

    public Uri getLinkUri() {
        return info.getLinkUri();
    }

    public Object getInputContentInfo() {
        return info;
    }

    /** Asks the input method for a temporary read grant on the content URI. */
    public void requestPermission() {
        info.requestPermission();
    }
}
