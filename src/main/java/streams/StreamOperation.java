/*
 * Marks a class as an operation on streams.
 */
package streams;

public interface StreamOperation {
}
