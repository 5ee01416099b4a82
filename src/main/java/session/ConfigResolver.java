/*
 * Resolves the stream configurations of a set of running parts, on first use: supportState tells
 * whether they can run together, resolvedConfig is the one configuration they make together.
 */
package session;

import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import surfaces.StreamConfig;
import surfaces.SupportResult;
import surfaces.TargetSpec;

public final class ConfigResolver {
    public final Lazy supportState;
    public final Lazy resolvedConfig;

    /** primary: whether this is the session of the primary camera; one camera is all there is here. */
    public ConfigResolver(Set<StreamConfig> configs, boolean primary) {
        supportState = LazyKt.lazy(() -> new SupportResult(configs));
        resolvedConfig = LazyKt.lazy(() -> new StreamConfig(new TargetSpec(((SupportResult) supportState.getValue()).template)));
    }
}
