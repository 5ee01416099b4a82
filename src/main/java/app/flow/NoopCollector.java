/*
 * Shared collector that discards each value and completes at once without suspending, so a flow
 * collected into it runs only for its side effects.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class NoopCollector implements FlowCollector {
  public static final NoopCollector INSTANCE = new NoopCollector();

  @Override public Object emit(Object value, Continuation cont) {
    return Unit.INSTANCE;
  }
}
