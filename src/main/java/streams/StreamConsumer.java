/*
 * Takes a stream resource and does its work on it.
 */
package streams;

public interface StreamConsumer {
    void accept(Object resource);
}
