/*
 * Works out the surfaces a camera gives a set of use cases, as the camera layer knows them.
 */
package surfaces;

import adapter.SimulationResult;
import adapter.UseCaseAdapter;
import features.FeatureGroupSpec;

import java.util.Collection;

public interface SurfaceSizeManager {
    /**
     * The surfaces the adapter's camera (and its second camera when dual) would give the use
     * cases, with the feature group (or null), effects and frame-rate range of the adapter; throws
     * IllegalArgumentException when it cannot stream them together.
     */
    SimulationResult calculate(UseCaseAdapter adapter, Collection<?> useCases, boolean dual, FeatureGroupSpec featureGroup);
}
