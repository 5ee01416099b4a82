/*
 * A recording of a VideoRecorder. Once finalized it holds the code it ended with (0 when it ended
 * without error), and it is not finalized again.
 */
package recording;

public final class RecordingHandle {
    public volatile boolean finalized;
    public int errorCode;
}
