/*
 * Settings of a stream by name, kept in insertion order (or access order when asked).
 */
package streaming;

import java.util.LinkedHashMap;

public final class StreamSettings extends LinkedHashMap<Object, Object> {
    public StreamSettings(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }
}
