/*
 * Result of a capture request that completed.
 */
package camera;

public final class CompletedCaptureResult implements CaptureResultData {
}
