/* Stand-in for kotlinx.coroutines' package-private transform-latest collector (the FlowCollector in
 * ChannelFlowTransformLatest's flowCollect): each value cancels the transform still running for the
 * previous value and waits for it to end, then starts the transform for the new value undispatched.
 * Its emit is a state machine that app.flow.EmitContinuation resumes after the wait. */
package kotlinx.coroutines.flow.internal;

import app.flow.EmitContinuation;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;

public final class TransformLatestCollector implements FlowCollector<Object> {
    private final CoroutineScope scope;
    private final Function3 transform;
    private final FlowCollector collector;
    private Job previous;

    public TransformLatestCollector(CoroutineScope scope, Function3 transform, FlowCollector collector) {
        this.scope = scope;
        this.transform = transform;
        this.collector = collector;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        EmitContinuation frame;
        if (continuation instanceof EmitContinuation && (((EmitContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (EmitContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new EmitContinuation(this, continuation);
        }
        if (frame.label == 1) {
            // Resumed after the previous transform ended: go on with the saved value.
            ResultKt.throwOnFailure(frame.result);
            value = frame.frame;
        } else if (previous != null) {
            previous.cancel(null);
            frame.owner = this;
            frame.frame = value;
            frame.label = 1;
            if (previous.join(frame) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
        Object latest = value;
        previous = BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED,
                (receiver, completion) -> transform.invoke(collector, latest, completion));
        return Unit.INSTANCE;
    }
}
