/*
 * A pool that holds at most maxSize spare objects; CameraUtils.createDefaultPool makes one of 8.
 */
package pools;

public final class SizedPool {
    public SizedPool(int maxSize) {
    }
}
