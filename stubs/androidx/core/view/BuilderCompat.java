/*
 * Stand-in for androidx.core's ContentInfoCompat.BuilderCompat (package-private): a builder of a
 * content payload.
 */
package androidx.core.view;

import android.net.Uri;
import android.os.Bundle;

public interface BuilderCompat {
    void setLinkUri(Uri linkUri);

    void setExtras(Bundle extras);

    ContentInfoCompat build();
}
