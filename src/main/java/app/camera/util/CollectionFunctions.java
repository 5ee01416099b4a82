/*
 * Collection helper of the camera utilities: a snapshot list of a key set, so that the caller can
 * iterate while the map changes.
 */
package app.camera.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class CollectionFunctions {
    private CollectionFunctions() {
    }

    public static List<Object> toKeyList(Set<?> keys) {
        return new ArrayList<>(keys);
    }
}
