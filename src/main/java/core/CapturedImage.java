/*
 * An image captured by the camera, as an image reader hands it out.
 */
package core;

public final class CapturedImage {
}
