/*
 * Stand-in for datatransport's ClientHealthMetricsStore (transport-runtime is not a dependency):
 * the client's delivery metrics, loaded for an upload and reset once it succeeded.
 */
package com.google.android.datatransport.runtime.scheduling.persistence;

public interface ClientHealthMetricsStore {
    Object loadClientMetrics();

    void resetClientMetrics();
}
