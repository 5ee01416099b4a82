/*
 * Channel-flow operator that only carries context and buffer settings for an upstream flow.
 * Collecting it collects the upstream straight into the given collector, and dropping channel
 * operators gives back that bare upstream. create keeps the same upstream with the new settings.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.ChannelFlow;
import kotlinx.coroutines.flow.internal.ChannelFlowOperator;

public final class SharedFlowImpl extends ChannelFlowOperator {
  public SharedFlowImpl(Flow flow, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
    super(flow, context, capacity, onBufferOverflow);
  }

  @Override public ChannelFlow create(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
    return new SharedFlowImpl(flow, context, capacity, onBufferOverflow);
  }

  @Override public Flow dropChannelOperators() {
    return flow;
  }

  @Override public Object flowCollect(FlowCollector collector, Continuation continuation) {
    Object result = flow.collect(collector, continuation);
    // This method adds no channel of its own. A suspension marker from the upstream is passed up,
    // and any other result becomes Unit.
    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
  }
}
