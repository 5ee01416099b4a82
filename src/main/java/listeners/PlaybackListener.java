/*
 * Receives a player's playback events; every method does nothing unless overridden.
 */
package listeners;

import androidx.media3.common.PlaybackException;

public interface PlaybackListener {
    default void onPlayerError(PlaybackException error) {
    }

    default void onRenderedFirstFrame() {
    }
}
