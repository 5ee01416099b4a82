/* Stand-in for media3's MediaCodecAudioRenderer (its fields are private): eventDispatcher hands
 * its events on, wakeupListener is told to wake the player. */
package androidx.media3.exoplayer.audio;

import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.RendererBase;

import events.AudioEventDispatcher;

public class CodecAudioRenderer extends RendererBase {
    public AudioEventDispatcher eventDispatcher;
    public Renderer.WakeupListener wakeupListener;
}
