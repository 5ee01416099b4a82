/*
 * What a finished capture request reports: either a CompletedCaptureResult or a
 * failure.CaptureFailureInfo.
 */
package camera;

public interface CaptureResultData {
}
