/*
 * Told the result of a future: its value, or why it failed. It is Guava's callback, so that
 * FutureUtils can hand it to Guava's Futures.
 */
package futures;

import com.google.common.util.concurrent.FutureCallback;

public interface ResultCallback<T> extends FutureCallback<T> {
}
