/*
 * Settings shared by the analytics helpers; they report failures through its logger.
 */
package settings;

import com.posthog.internal.PostHogLogger;

public final class PluginConfig {
    public final PostHogLogger logger;

    public PluginConfig(PostHogLogger logger) {
        this.logger = logger;
    }
}
