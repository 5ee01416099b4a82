/*
 * A counter safe to change from several threads.
 */
package atomic;

import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicCounter extends AtomicInteger {
    public AtomicCounter(int initialValue) {
        super(initialValue);
    }

    public void clear() {
        set(0);
    }
}
