/*
 * A take-picture request; progressListener, when not null, is told how far processing has got.
 */
package pipeline;

import common.CaptureProgressListener;

public final class CaptureRequestInfo {
    public final CaptureProgressListener progressListener;

    public CaptureRequestInfo(CaptureProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
