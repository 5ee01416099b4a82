/*
 * The capture request a CaptureListener is told about; listeners tell requests apart by identity.
 */
package camera;

public final class CaptureRequestData {
}
