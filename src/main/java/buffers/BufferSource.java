/*
 * A source of buffered bytes, handed to a StreamResolver or to a consumer that reads it into a byte array.
 */
package buffers;

public interface BufferSource {
}
