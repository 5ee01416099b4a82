/*
 * What a StreamResolver gives for a BufferSource; DEFAULT is the one shared result.
 */
package buffers;

public final class BufferResult {
    public static final BufferResult DEFAULT = new BufferResult();

    private BufferResult() {
    }
}
