/*
 * State precondition used by the camera helpers: a false condition throws IllegalStateException
 * with the given message.
 */
package preconditions;

public final class StateChecks {
    private StateChecks() {
    }

    public static void checkState(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
