/*
 * The codec combinations of one dynamic range: container group -> video mime type -> the audio
 * mime types it may be paired with.
 */
package media;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class CodecProfileTable {
    public final Map<Integer, Map<String, Set<String>>> groups;

    public CodecProfileTable(Map<Integer, Map<String, Set<String>>> groups) {
        this.groups = Collections.unmodifiableMap(groups);
    }
}
