/*
 * String building shared by log messages.
 */
package helpers;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Starts a builder holding prefix, value and suffix, for the caller to append the rest.
     */
    public static StringBuilder startBuilder(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
