/*
 * A mutable value shared between threads; it starts at the value given, e.g. EmptyMarker.INSTANCE.
 */
package reactive;

public final class ValueHolder {
    public volatile Object value;

    public ValueHolder(Object initial) {
        this.value = initial;
    }
}
