/*
 * One camera output surface of a combination: its format, size class and stream use case.
 */
package surfaces;

public final class SurfaceSpec {
    public static final StreamUseCase DEFAULT_USE_CASE = StreamUseCase.DEFAULT;

    public final ConfigType type;
    public final ConfigSize size;
    public final StreamUseCase useCase;

    public SurfaceSpec(ConfigType type, ConfigSize size, StreamUseCase useCase) {
        this.type = type;
        this.size = size;
        this.useCase = useCase;
    }
}
