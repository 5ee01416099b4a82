/*
 * Gives the result that stands for a buffer source.
 */
package streams;

import buffers.BufferSource;

public interface StreamResolver {
    Object resolve(BufferSource source);
}
