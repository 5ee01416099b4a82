/*
 * Channel-backed flow operator that runs a stored suspend block over an upstream flow. Collecting
 * it opens a coroutine scope and runs a transform-latest block there; the block receives this
 * operator, and through it the upstream and the stored block, along with the downstream collector.
 * To change the context, capacity or overflow policy, create builds a new operator around the same
 * block and upstream.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.ChannelFlow;
import kotlinx.coroutines.flow.internal.ChannelFlowOperator;
import kotlinx.coroutines.flow.internal.TransformLatestBlock;

public final class FlowBlockOperator extends ChannelFlowOperator
{
    public final SuspendLambda block;

    public FlowBlockOperator(Function3 block, Flow flow, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow)
    {
        super(flow, context, capacity, onBufferOverflow);
        // The block is kept as a suspend lambda; passing any other Function3 makes this cast throw
        // ClassCastException.
        this.block = (SuspendLambda)block;
    }

    @Override public ChannelFlow create(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        return new FlowBlockOperator((Function3)block, flow, context, capacity, onBufferOverflow);
    }

    /** The upstream flow, for the transform-latest block TransformLatestBlock (the field is protected). */
    public Flow upstream() {
        return flow;
    }

    @Override public Object flowCollect(FlowCollector collector, Continuation continuation)
    {
        Object result = CoroutineScopeKt.coroutineScope(new TransformLatestBlock(this, collector, null), continuation);
        // coroutineScope finishes only after every child launched in the scope finishes. If it
        // suspends, the marker is passed up; otherwise collection ends with Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
