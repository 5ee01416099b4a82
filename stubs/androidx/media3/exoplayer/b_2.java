/* Stand-in for media3's BaseRenderer (its fields are private): a_4 guards r, the track selector
 * that is told when the renderer's capabilities change. */
package androidx.media3.exoplayer;

import selection.SelectionController;

public class b_2 {
    public final Object a_4 = new Object();
    public SelectionController r;
}
