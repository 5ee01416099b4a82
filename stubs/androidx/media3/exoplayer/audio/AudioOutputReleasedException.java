/* Stand-in for the error that media3's DefaultAudioSink reports to its listener when an audio
 * output has been released (the real class is private). */
package androidx.media3.exoplayer.audio;

public final class AudioOutputReleasedException extends Exception {
}
