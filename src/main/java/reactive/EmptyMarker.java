/*
 * The "no value yet" marker of a ValueHolder, distinct from a held null.
 */
package reactive;

public final class EmptyMarker {
    public static final EmptyMarker INSTANCE = new EmptyMarker();

    private EmptyMarker() {
    }
}
