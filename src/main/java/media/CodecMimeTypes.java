/*
 * Codec mime types for video recording. The gated ones are null below the SDK level that brought
 * the codec, so that list builders drop them.
 */
package media;

import android.os.Build;

import app.tasks.ProviderFactory;
import codecs.ProfileRegistrar;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CodecMimeTypes {
    public static final String VIDEO_MAIN = gated("video/hevc", Build.VERSION_CODES.N);
    public static final String VIDEO_LEGACY = gated("video/dolby-vision", Build.VERSION_CODES.TIRAMISU);
    public static final String VIDEO_HDR = gated("video/av01", Build.VERSION_CODES.UPSIDE_DOWN_CAKE);
    public static final String VIDEO_HDR_ALT = gated("video/apv", 36);
    public static final String VIDEO_SECONDARY = gated("video/x-vnd.on2.vp9", Build.VERSION_CODES.N);
    public static final String AUDIO_EXTRA = gated("audio/opus", Build.VERSION_CODES.Q);
    /** Audio mime types for group 0 (MP4), see ProviderFactory kind 18. */
    public static final Lazy<List<String>> STANDARD_PROFILES = LazyKt.lazy(() -> (List<String>) new ProviderFactory(18).invoke());
    /** Audio mime types for group 1 (WebM), see ProviderFactory kind 19. */
    public static final Lazy<List<String>> EXTENDED_PROFILES = LazyKt.lazy(() -> (List<String>) new ProviderFactory(19).invoke());

    private CodecMimeTypes() {
    }

    private static String gated(String mime, int sdk) {
        return Build.VERSION.SDK_INT >= sdk ? mime : null;
    }

    /**
     * The table of the Dolby Vision ranges: group 0 with the Dolby Vision type (when available)
     * against the standard audio types.
     */
    public static CodecProfileTable buildFallbackTable() {
        Map<Integer, Map<String, Set<String>>> groups = new LinkedHashMap<>();
        Map<String, Set<String>> first = new LinkedHashMap<>();
        groups.put(0, first);
        new ProfileRegistrar(0, first).registerAll(VIDEO_LEGACY != null ? List.of(VIDEO_LEGACY) : List.of(), STANDARD_PROFILES.getValue());
        return new CodecProfileTable(groups);
    }
}
