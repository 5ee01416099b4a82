/*
 * List helpers.
 */
package com.ectcm.flutter_dayi;

import java.util.Collections;
import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    /**
     * An unmodifiable list holding only item.
     */
    public static <T> List<T> singleItemList(T item) {
        return Collections.singletonList(item);
    }
}
