/*
 * Stand-in for an R8-synthesized helper class that the shrinker placed under this name (the real
 * datastore library has no T_2): the AutoCloseable close backport, the "prefix + throwable +
 * suffix" logging outline, and the name of an unboxed video source state.
 */
package androidx.datastore.preferences.protobuf;

import com.posthog.internal.PostHogLogger;

public final class T_2 {
    private T_2() {
    }

    /** Closes the resource; a close failure propagates to the caller. */
    public static void q(AutoCloseable closeable) throws Exception {
        closeable.close();
    }

    /** Writes prefix, throwable and suffix as one line to the logger. */
    public static void t(String prefix, Throwable throwable, char suffix, PostHogLogger logger) {
        logger.log(prefix + throwable + suffix);
    }

    /** Name of a video source state stored as ordinal + 1; 0 (no state) gives "null". */
    public static String D(int state) {
        switch (state) {
            case 1:
                return "ACTIVE_STREAMING";
            case 2:
                return "ACTIVE_NON_STREAMING";
            case 3:
                return "INACTIVE";
            default:
                return "null";
        }
    }
}
