/*
 * Stand-in for androidx.core's ContentInfoCompat.BuilderCompat (package-private, shrunk to f_2):
 * a builder of a content payload; b sets the link URI.
 */
package androidx.core.view;

import android.net.Uri;
import android.os.Bundle;

public interface f_2 {
    void b(Uri linkUri);

    void setExtras(Bundle extras);

    ContentInfoCompat build();
}
