/*
 * Small steps shared by several callers: building surface combinations and naming encoder and
 * video source states.
 */
package util;

import pipeline.SpecFactory;
import surfaces.ConfigSize;
import surfaces.ConfigType;
import surfaces.StreamUseCase;
import surfaces.SurfaceCombination;
import surfaces.SurfaceSpec;

import java.util.List;

public final class InlineHelpers {
    private static final String[] STATE_NAMES = {"CONFIGURED", "STARTED", "PAUSED", "STOPPING", "PENDING_START",
            "PENDING_START_PAUSED", "PENDING_RELEASE", "ERROR", "RELEASED"};

    private InlineHelpers() {
    }

    /**
     * Adds first, then a new spec of the given type, size and use case.
     */
    public static void addTwoConfigs(SurfaceCombination combination, SurfaceSpec first, ConfigType type, ConfigSize size, StreamUseCase useCase) {
        combination.addSurfaceConfig(first);
        combination.addSurfaceConfig(SpecFactory.create(type, size, useCase));
    }

    /**
     * Appends the combination to the list and returns a new empty one.
     */
    public static SurfaceCombination addAndCreateNext(List<SurfaceCombination> list, SurfaceCombination combination) {
        list.add(combination);
        return new SurfaceCombination();
    }

    /**
     * The name of an encoder state stored as ordinal plus 1 (see encoder.EncoderImpl); "null" for
     * any other value.
     */
    public static String stateName(int state) {
        return state >= 1 && state <= STATE_NAMES.length ? STATE_NAMES[state - 1] : "null";
    }

    /**
     * The name of a video source state stored as ordinal plus 1; 0 (no state) gives "null".
     */
    public static String videoSourceStateName(int state) {
        switch (state) {
            case 1:
                return "ACTIVE_STREAMING";
            case 2:
                return "ACTIVE_NON_STREAMING";
            case 3:
                return "INACTIVE";
            default:
                return "null";
        }
    }
}
