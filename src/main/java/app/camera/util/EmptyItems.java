/*
 * The shared empty list.
 */
package app.camera.util;

import java.util.Collections;
import java.util.List;

/**
 * Raw and immutable, so it can be assigned to any List<T>, but adding to it throws
 * UnsupportedOperationException.
 */
public final class EmptyItems {
    public static final List INSTANCE = Collections.emptyList();

    private EmptyItems() {
    }
}
