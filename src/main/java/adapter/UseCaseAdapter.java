/*
 * Binds use cases to a camera (and an optional second one). simulateAddUseCases works out, through
 * the SurfaceSizeManager, the surfaces a set of use cases would get, without binding them; a set
 * the camera cannot stream throws IllegalArgumentException. A feature group applied with
 * applyFeatureGroup is taken into account until restoreFeatureGroup undoes it.
 */
package adapter;

import android.util.Range;

import camerabase.ScopedCameraInfo;
import composition.LayoutSettings;
import coordination.UseCaseConfigSource;
import coordination.UseCaseCoordinator;
import features.FeatureGroupSpec;
import impl.CameraInternal;
import surfaces.SurfaceSizeManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class UseCaseAdapter {
    private static final ThreadLocal<FeatureGroupSpec> APPLIED_FEATURE_GROUP = new ThreadLocal<>();

    public final Object lock = new Object();
    public final ScopedCameraInfo primaryInfo;
    public final ScopedCameraInfo secondaryInfo;
    /** The camera config the adapter was made with. */
    public final Map<String, Object> activeConfig;
    public final SurfaceSizeManager sizeManager;
    public List<Object> effects = new ArrayList<>();
    public Range<Integer> frameRateRange;
    /** Use cases the app has bound through this adapter. */
    public final List<Object> appUseCases = new ArrayList<>();

    public UseCaseAdapter(CameraInternal camera, CameraInternal secondaryCamera, ScopedCameraInfo primaryInfo, ScopedCameraInfo secondaryInfo,
            LayoutSettings layout, LayoutSettings secondaryLayout, UseCaseCoordinator coordinator, SurfaceSizeManager sizeManager,
            UseCaseConfigSource configSource) {
        this.primaryInfo = primaryInfo;
        this.secondaryInfo = secondaryInfo;
        this.activeConfig = primaryInfo.config;
        this.sizeManager = sizeManager;
    }

    /**
     * Applies the feature group (null for none) to the simulations this thread runs next; returns
     * what restoreFeatureGroup needs to undo it.
     */
    public static Object applyFeatureGroup(Collection<?> useCases, FeatureGroupSpec featureGroup) {
        FeatureGroupSpec previous = APPLIED_FEATURE_GROUP.get();
        APPLIED_FEATURE_GROUP.set(featureGroup);
        return previous;
    }

    public static void restoreFeatureGroup(Object previous) {
        APPLIED_FEATURE_GROUP.set((FeatureGroupSpec) previous);
    }

    public SimulationResult simulateAddUseCases(Collection<?> useCases, boolean dual) {
        return this.sizeManager.calculate(this, useCases, dual, APPLIED_FEATURE_GROUP.get());
    }
}
