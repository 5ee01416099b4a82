/* Stand-in for media3's ExoPlayerImplInternal (package-private): a holds the renderers (e of each
 * is its primary renderer), w is the analytics collector. */
package androidx.media3.exoplayer;

import analytics.EventCollector;

public final class Q_2 {
    public static final class RendererHolder {
        public final Renderer e;

        public RendererHolder(Renderer renderer) {
            this.e = renderer;
        }
    }

    public final RendererHolder[] a;
    public final EventCollector w;

    public Q_2(RendererHolder[] renderers, EventCollector collector) {
        this.a = renderers;
        this.w = collector;
    }
}
