/*
 * Registers codec combinations for one container group: each video mime type gets the audio mime
 * types it may be paired with, added to those it already has.
 */
package codecs;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ProfileRegistrar {
    public final Map<String, Set<String>> combinations;

    public ProfileRegistrar(int container, Map<String, Set<String>> combinations) {
        this.combinations = combinations;
    }

    public void registerAll(List<String> videoMimes, List<String> audioMimes) {
        for (String videoMime : videoMimes) {
            this.combinations.computeIfAbsent(videoMime, key -> new LinkedHashSet<>()).addAll(audioMimes);
        }
    }
}
