/*
 * A set of camera output surfaces that can be streamed together, in the order they were added.
 */
package surfaces;

import java.util.ArrayList;
import java.util.List;

public final class SurfaceCombination {
    public final List<SurfaceSpec> surfaces = new ArrayList<>();

    public boolean addSurfaceConfig(SurfaceSpec spec) {
        return this.surfaces.add(spec);
    }
}
