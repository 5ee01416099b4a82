/*
 * What use-case adapters are made from: the camera repository (a camerabase.CameraRegistry), the
 * use-case config source, the coordinator and the surface size manager. The program that loads
 * the plug-in sets it as CameraUtils.cameraUseCaseAdapterProvider.
 */
package adapterprovider;

public final class AdapterProviderState {
    public final Object cameraRepository;
    public final Object configFactory;
    public final Object coordinator;
    public final Object surfaceManager;

    public AdapterProviderState(Object cameraRepository, Object configFactory, Object coordinator, Object surfaceManager) {
        this.cameraRepository = cameraRepository;
        this.configFactory = configFactory;
        this.coordinator = coordinator;
        this.surfaceManager = surfaceManager;
    }
}
