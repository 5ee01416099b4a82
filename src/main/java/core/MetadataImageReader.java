/*
 * Takes the images a reader has ready and keeps them until they are matched with their capture
 * metadata. imageCount counts the images announced and not yet taken.
 */
package core;

import impl.ImageReaderProxy;

import java.util.ArrayList;
import java.util.List;

public final class MetadataImageReader {
    public final Object lock = new Object();
    public int imageCount;
    public final List<CapturedImage> pendingImages = new ArrayList<>();

    public void processImage(ImageReaderProxy reader) {
        synchronized (this.lock) {
            CapturedImage image = reader.acquireLatestImage();
            if (image != null) {
                this.imageCount--;
                this.pendingImages.add(image);
            }
        }
    }
}
