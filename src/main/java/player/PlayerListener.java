/*
 * Receives all of a player's events: its playback events and the changes of its metadata, audio
 * attributes and cues. Every method does nothing unless overridden.
 */
package player;

import listeners.PlaybackListener;

import text.CueGroup;

public interface PlayerListener extends PlaybackListener {
    default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    default void onAudioAttributesChanged(AudioAttributes audioAttributes) {
    }

    default void onCues(CueGroup cueGroup) {
    }

    default void onMetadata(Metadata metadata) {
    }
}
