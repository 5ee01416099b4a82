/*
 * Keeps a video usage counter that only reset touches, since onVideoFrame does nothing; reset
 * zeroes the counter and logs when debug logging is on.
 */
package app.tasks;

import android.util.Log;

import app.camera.util.CameraUtils;
import atomic.AtomicCounter;

public final class VideoUsageTracker implements UsageTracker {
    public final AtomicCounter videoUsage = new AtomicCounter(0);

    @Override
    public final void onVideoFrame(VideoFrame frame) {
    }

    @Override
    public final void reset() {
        this.videoUsage.clear();
        if (CameraUtils.isDebugLoggable("CXCP")) {
            Log.d("CXCP", "reset: videoUsage = 0");
        }
    }
}
