/* Stand-in for media3's AudioFocusRequestCompat.OnAudioFocusChangeListenerHandlerCompat (private):
 * b is the listener that gets the focus changes. */
package androidx.media3.common.audio;

import android.media.AudioManager;

public final class h_2 {
    public final AudioManager.OnAudioFocusChangeListener b;

    public h_2(AudioManager.OnAudioFocusChangeListener listener) {
        this.b = listener;
    }
}
