/*
 * Reads one container format out of a media stream; a StreamReaderFactory makes them.
 */
package extract;

public interface StreamReader {
}
