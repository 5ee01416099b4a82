/*
 * Turns a time in microseconds into the target value that a seek looks for.
 */
package extractor;

public interface TimestampConverter {
    long timeUsToTargetTime(long timeUs);
}
