/*
 * Builds the content payload for API 31 and higher, where androidx wraps the framework's
 * ContentInfo.
 */
package contentinfo;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

/**
 * Forwards everything to one ContentInfoCompat.Builder made at construction from the clip and
 * source; each later link URI or extras call goes to that same builder, and build returns that
 * builder's result with the settings made beforehand.
 */
public final class BuilderApi31 implements androidx.core.view.BuilderCompat {
    private final ContentInfoCompat.Builder builder;

    public BuilderApi31(ClipData clip, int source) {
        this.builder = new ContentInfoCompat.Builder(clip, source);
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    @Override
    public void setExtras(Bundle extras) {
        builder.setExtras(extras);
    }

    @Override
    public ContentInfoCompat build() {
        return builder.build();
    }
}
