/*
 * Makes the stream readers to try on a stream, new ones on every call.
 */
package extract;

public interface StreamReaderFactory {
    StreamReader[] createReaders();
}
