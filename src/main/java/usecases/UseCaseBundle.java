/*
 * Use cases to bind together, with the effects and the frame-rate range they share.
 */
package usecases;

import android.util.Range;

import java.util.List;

public final class UseCaseBundle {
    public final List<Object> useCases;
    public final List<Object> effects;
    public final Range<Integer> frameRateRange;

    public UseCaseBundle(List<Object> useCases, List<Object> effects, Range<Integer> frameRateRange) {
        this.useCases = useCases;
        this.effects = effects;
        this.frameRateRange = frameRateRange;
    }
}
