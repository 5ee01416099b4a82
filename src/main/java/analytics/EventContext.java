/*
 * The context that one analytics event happened in; an event and its listeners share one instance.
 */
package analytics;

public final class EventContext {
}
