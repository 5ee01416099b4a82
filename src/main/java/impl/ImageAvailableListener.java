/*
 * Told when an image reader has an image ready.
 */
package impl;

public interface ImageAvailableListener {
    void onImageAvailable(ImageReaderProxy reader);
}
