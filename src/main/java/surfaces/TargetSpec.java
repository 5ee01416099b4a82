/*
 * The capture target of a stream configuration: the template value its repeating request uses,
 * -1 when none was set.
 */
package surfaces;

public final class TargetSpec {
    public final int value;

    public TargetSpec(int value) {
        this.value = value;
    }
}
