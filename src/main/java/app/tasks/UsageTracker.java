/*
 * Follows how a camera session is used: told about each video frame, and reset with the session.
 */
package app.tasks;

public interface UsageTracker {
    void onVideoFrame(VideoFrame frame);

    void reset();
}
