/*
 * Snapshot of a predictive back gesture, taken from a framework BackEvent by
 * CameraUtils.toBackGestureEvent: progress, touch position, swipe edge and frame time.
 */
package backgesture;

public final class BackGestureEvent {
    public final float progress;
    public final float touchX;
    public final float touchY;
    public final int swipeEdge;
    public final long frameTimeMillis;

    public BackGestureEvent(float progress, float touchX, float touchY, int swipeEdge, long frameTimeMillis) {
        this.progress = progress;
        this.touchX = touchX;
        this.touchY = touchY;
        this.swipeEdge = swipeEdge;
        this.frameTimeMillis = frameTimeMillis;
    }
}
