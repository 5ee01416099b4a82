/*
 * The stream information of a FLAC stream: its sample rate and its length in samples.
 */
package extractor;

public final class FlacMetadata {
    public final int sampleRate;
    public final long totalSamples;

    public FlacMetadata(int sampleRate, long totalSamples) {
        this.sampleRate = sampleRate;
        this.totalSamples = totalSamples;
    }
}
