/*
 * A value that changes over time: holds the latest value, or the error that replaced it.
 * app.dispatch.DispatchAdapter kind 9 fetches it as a future.
 */
package observable;

public final class DataObservable {
    public volatile Object value;
    public volatile Throwable error;
}
