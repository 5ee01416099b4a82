/*
 * What a camera output stream is used for; streams that state none use DEFAULT.
 */
package surfaces;

public enum StreamUseCase {
    DEFAULT
}
