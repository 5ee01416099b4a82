/*
 * Stand-in for datatransport's WorkScheduler (transport-runtime is not a dependency): schedules an
 * upload of a transport context's events.
 */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public interface WorkScheduler {
    void schedule(Object transportContext, int attemptNumber);
}
