/*
 * A stream configuration: what one running part asks of the session, here its capture target.
 */
package surfaces;

public final class StreamConfig {
    public final TargetSpec targetSpec;

    public StreamConfig(TargetSpec targetSpec) {
        this.targetSpec = targetSpec;
    }
}
