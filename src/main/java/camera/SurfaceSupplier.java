/*
 * Supplies the surface a camera request asks for.
 */
package camera;

public interface SurfaceSupplier {
    void onSurfaceRequested(SurfaceRequestInfo request);
}
