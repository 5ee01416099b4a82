/*
 * Wraps a capture-progress callback that can be swapped later: callback is a helpers.CallbackBox
 * whose target is the current pipeline.ProgressCallback, or null when none is set.
 */
package common;

public final class CallbackHolder {
    public final Object callback;

    public CallbackHolder(Object callback) {
        this.callback = callback;
    }
}
