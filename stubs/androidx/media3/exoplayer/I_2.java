/* Stand-in for media3's ExoPlayerImpl (package-private): the player parts that its listeners use,
 * as public fields: t the analytics collector, U the current video output, n the player
 * listeners, D the audio session id, S the media metadata. */
package androidx.media3.exoplayer;

import analytics.EventCollector;

import androidx.media3.common.util.ListenerSet;

import player.MediaMetadata;
import player.PlayerListener;

import sync.StateQueue;

public final class I_2 {
    public EventCollector t;
    public Object U;
    public ListenerSet<PlayerListener> n;
    public StateQueue D;
    public MediaMetadata S;
}
