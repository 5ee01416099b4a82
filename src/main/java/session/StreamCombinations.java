/*
 * Surface combinations a camera is known to stream. CONFIGS builds the feature combinations of
 * ProviderFactory kind 20 once, on first use.
 */
package session;

import app.tasks.ProviderFactory;
import pipeline.SpecFactory;
import surfaces.ConfigSize;
import surfaces.ConfigType;
import surfaces.SurfaceCombination;
import surfaces.SurfaceSpec;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.List;

public final class StreamCombinations {
    public static final Lazy<List<SurfaceCombination>> CONFIGS = LazyKt.lazy(() -> (List<SurfaceCombination>) new ProviderFactory(20).invoke());

    private StreamCombinations() {
    }

    /**
     * A PRIV stream of the first size with a still stream of the second: one combination with
     * JPEG, then one with JPEG_R.
     */
    public static List<SurfaceCombination> pairCombinations(ConfigSize privSize, ConfigSize stillSize) {
        List<SurfaceCombination> combinations = new ArrayList<>();
        for (ConfigType stillType : new ConfigType[]{ConfigType.JPEG, ConfigType.JPEG_R}) {
            SurfaceCombination combination = new SurfaceCombination();
            combination.addSurfaceConfig(SpecFactory.create(ConfigType.PRIV, privSize, SurfaceSpec.DEFAULT_USE_CASE));
            combination.addSurfaceConfig(SpecFactory.create(stillType, stillSize, SurfaceSpec.DEFAULT_USE_CASE));
            combinations.add(combination);
        }
        return combinations;
    }
}
