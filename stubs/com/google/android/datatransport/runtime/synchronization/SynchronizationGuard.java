/*
 * Stand-in for datatransport's SynchronizationGuard (transport-runtime is not a dependency): a
 * section of work on the event store that runs under its lock.
 */
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    interface CriticalSection<T> {
        T execute();
    }
}
