/*
 * Stand-in for datatransport's WorkInitializer (transport-runtime is not a dependency). ensureContextsScheduled
 * is the critical section run at start-up: every context that still has events gets an upload
 * scheduled as its first attempt.
 */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

public class WorkInitializer {
    public final EventStore store;
    public final WorkScheduler scheduler;

    public WorkInitializer(EventStore store, WorkScheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }

    public static Object ensureContextsScheduled(WorkInitializer initializer) {
        for (Object context : initializer.store.loadActiveContexts()) {
            initializer.scheduler.schedule(context, 1);
        }
        return null;
    }
}
