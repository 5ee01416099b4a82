/*
 * The outcome of simulating a bind: the surface chosen for each use case.
 */
package adapter;

import surfaces.SurfaceSpec;

import java.util.Map;

public final class SimulationResult {
    public final Map<Object, SurfaceSpec> streamSpecs;

    public SimulationResult(Map<Object, SurfaceSpec> streamSpecs) {
        this.streamSpecs = streamSpecs;
    }
}
