/*
 * A video frame a UsageTracker is told about.
 */
package app.tasks;

public final class VideoFrame {
}
