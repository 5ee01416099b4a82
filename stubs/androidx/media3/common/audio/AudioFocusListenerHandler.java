/* Stand-in for media3's AudioFocusRequestCompat.OnAudioFocusChangeListenerHandlerCompat (private):
 * listener gets the focus changes. */
package androidx.media3.common.audio;

import android.media.AudioManager;

public final class AudioFocusListenerHandler {
    public final AudioManager.OnAudioFocusChangeListener listener;

    public AudioFocusListenerHandler(AudioManager.OnAudioFocusChangeListener listener) {
        this.listener = listener;
    }
}
