/*
 * Result of a capture request that failed.
 */
package failure;

import camera.CaptureResultData;

public final class CaptureFailureInfo implements CaptureResultData {
}
