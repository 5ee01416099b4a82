/*
 * A pool that holds at most maxSize spare objects; CameraUtils.createDefaultPool makes one of 8.
 */
package pools;

public final class SizedPool {
    public final int maxSize;

    public SizedPool(int maxSize) {
        this.maxSize = maxSize;
    }
}
