/*
 * Creates surface specs.
 */
package pipeline;

import surfaces.ConfigSize;
import surfaces.ConfigType;
import surfaces.StreamUseCase;
import surfaces.SurfaceSpec;

/**
 * Static only: create passes a config type, size and stream use case unchanged to the SurfaceSpec
 * constructor.
 */
public final class SpecFactory {
    private SpecFactory() {
    }

    public static SurfaceSpec create(ConfigType type, ConfigSize size, StreamUseCase useCase) {
        return new SurfaceSpec(type, size, useCase);
    }
}
