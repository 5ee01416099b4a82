/* Stand-in for media3's ExoPlayerImpl (package-private): the player parts that its listeners use,
 * as public fields. */
package androidx.media3.exoplayer;

import analytics.EventCollector;

import androidx.media3.common.util.ListenerSet;

import player.MediaMetadata;
import player.PlayerListener;

import sync.StateQueue;

public final class PlayerImpl {
    public EventCollector analyticsCollector;
    public Object videoOutput;
    public ListenerSet<PlayerListener> listeners;
    public StateQueue audioSessionIdState;
    public MediaMetadata mediaMetadata;
}
