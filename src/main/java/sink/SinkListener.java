/*
 * Listens to an audio sink on behalf of its owner, the renderer that feeds the sink.
 */
package sink;

public final class SinkListener {
    public final Object owner;

    public SinkListener(Object owner) {
        this.owner = owner;
    }
}
