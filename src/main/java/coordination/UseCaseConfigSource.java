/*
 * Gives use cases their default configs; the camera layer hands it in.
 */
package coordination;

public interface UseCaseConfigSource {
}
