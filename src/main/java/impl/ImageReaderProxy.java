/*
 * A reader of the images the camera captures.
 */
package impl;

import core.CapturedImage;

public interface ImageReaderProxy {
    /**
     * The newest image ready, dropping older ones, or null when none is ready.
     */
    CapturedImage acquireLatestImage();
}
