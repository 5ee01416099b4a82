/*
 * An audio stream read in buffers of bufferSize bytes, always a whole number of frames of
 * bytesPerFrame bytes (see app.tasks.PostTaskRunnable kind 10, which resizes it).
 */
package audio;

public final class BufferedAudioStream {
    public final int bytesPerFrame;
    public int bufferSize;

    public BufferedAudioStream(int bytesPerFrame, int bufferSize) {
        this.bytesPerFrame = bytesPerFrame;
        this.bufferSize = bufferSize;
    }
}
