/*
 * Stand-in for datatransport's EventStore (transport-runtime is not a dependency): the store of
 * pending events. cleanUp removes expired events and returns their count; loadActiveContexts
 * lists the transport contexts that still have events.
 */
package com.google.android.datatransport.runtime.scheduling.persistence;

public interface EventStore {
    int cleanUp();

    Iterable<?> loadActiveContexts();
}
