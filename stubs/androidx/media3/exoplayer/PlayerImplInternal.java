/* Stand-in for media3's ExoPlayerImplInternal (package-private): the holders of its renderers and
 * its analytics collector. */
package androidx.media3.exoplayer;

import analytics.EventCollector;

public final class PlayerImplInternal {
    public static final class RendererHolder {
        public final Renderer primaryRenderer;

        public RendererHolder(Renderer renderer) {
            this.primaryRenderer = renderer;
        }
    }

    public final RendererHolder[] renderers;
    public final EventCollector analyticsCollector;

    public PlayerImplInternal(RendererHolder[] renderers, EventCollector collector) {
        this.renderers = renderers;
        this.analyticsCollector = collector;
    }
}
