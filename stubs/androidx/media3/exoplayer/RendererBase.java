/* Stand-in for media3's BaseRenderer (its fields are private): lock guards capabilitiesListener,
 * the track selector that is told when the renderer's capabilities change. */
package androidx.media3.exoplayer;

import selection.SelectionController;

public class RendererBase {
    public final Object lock = new Object();
    public SelectionController capabilitiesListener;
}
