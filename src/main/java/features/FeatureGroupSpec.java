/*
 * A group of camera features (such as HDR or a frame rate) that the use cases must get together.
 */
package features;

import java.util.Set;

public final class FeatureGroupSpec {
    public final Set<String> features;

    public FeatureGroupSpec(Set<String> features) {
        this.features = features;
    }

    @Override
    public String toString() {
        return "FeatureGroupSpec" + this.features;
    }
}
