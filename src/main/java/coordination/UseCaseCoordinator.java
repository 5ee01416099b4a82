/*
 * Coordinates cameras that run at the same time; the camera layer hands it in.
 */
package coordination;

public interface UseCaseCoordinator {
}
