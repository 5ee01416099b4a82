/*
 * Takes the captured images of the current take-picture request (a request.ProcessingRequest, or
 * null) and passes each image, or the request's capture error, on to its edges.
 */
package capture;

import core.CapturedImage;
import request.CaptureError;

import java.util.function.Consumer;

public final class CaptureNode {
    public volatile Object currentRequest;
    public final Consumer<CapturedImage> imageEdge;
    public final Consumer<CaptureError> errorEdge;

    public CaptureNode(Consumer<CapturedImage> imageEdge, Consumer<CaptureError> errorEdge) {
        this.imageEdge = imageEdge;
        this.errorEdge = errorEdge;
    }

    public void onImageProxyAvailable(CapturedImage image) {
        this.imageEdge.accept(image);
    }

    public void sendCaptureError(CaptureError error) {
        this.errorEdge.accept(error);
    }
}
