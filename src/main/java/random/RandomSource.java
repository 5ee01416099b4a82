/*
 * Source of random numbers; DEFAULT is shared by the whole process.
 */
package random;

import java.util.Random;

public final class RandomSource {
    public static final RandomSource DEFAULT = new RandomSource(new Random());

    private final Random random;

    public RandomSource(Random random) {
        this.random = random;
    }

    /** A value from 0 up to bound - 1. */
    public int nextInt(int bound) {
        return random.nextInt(bound);
    }
}
