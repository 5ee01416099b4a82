/* Stand-in for media3's MediaCodecAudioRenderer (its fields are private): Y0 hands its events on,
 * I is told to wake the player. */
package androidx.media3.exoplayer.audio;

import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.b_2;

import events.AudioEventDispatcher;

public class O_2 extends b_2 {
    public AudioEventDispatcher Y0;
    public Renderer.WakeupListener I;
}
