/*
 * Adapts a send channel to a flow collector, so each value a flow emits is sent into the channel,
 * and emitting suspends while the channel has no room.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.FlowCollector;

public final class CollectorAdapter implements FlowCollector {
  public final SendChannel collector;

  public CollectorAdapter(SendChannel collector) {
    this.collector = collector;
  }

  @Override public Object emit(Object value, Continuation continuation) {
    Object result = collector.send(value, continuation);
    // When send has to wait it returns the suspension marker, which is passed up so the caller
    // suspends too; otherwise emit completes with Unit.
    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
  }
}
