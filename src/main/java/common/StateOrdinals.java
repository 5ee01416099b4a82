/*
 * States stored as ints hold the state's ordinal plus 1, so that 0 stands for no state (see
 * encoder.EncoderImpl.state and core.CameraRuntime.initState).
 */
package common;

public final class StateOrdinals {
    private StateOrdinals() {
    }

    /**
     * The ordinal of a stored state; 0 (no state) throws NullPointerException.
     */
    public static int ordinalOf(int state) {
        if (state == 0) {
            throw new NullPointerException("state is null");
        }
        return state - 1;
    }
}
