/*
 * Array helpers.
 */
package app.camera.util;

import java.util.ArrayList;
import java.util.List;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    /**
     * The items of the array in order, leaving out nulls.
     */
    public static <T> List<T> asItemList(T[] items) {
        List<T> list = new ArrayList<>(items.length);
        for (T item : items) {
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }
}
