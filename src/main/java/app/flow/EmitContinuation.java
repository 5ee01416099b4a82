/*
 * Holds the state of a suspended emit call of the transform-latest collector: the label, a saved
 * owner and frame, and the resumed result. On resume it stores the result and calls emit again
 * with itself, so the call can continue from where it stopped.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.internal.TransformLatestCollector;

public final class EmitContinuation extends ContinuationImpl
{
    public final TransformLatestCollector flowOwner;
    public TransformLatestCollector owner;
    public Object frame;
    public Object result;
    public int label;

    public EmitContinuation(TransformLatestCollector flowOwner, Continuation completion)
    {
        super(completion);
        this.flowOwner = flowOwner;
    }

    @Override public Object invokeSuspend(Object result)
    {
        this.result = result;
        // Setting the sign bit of the label marks this frame as one being resumed rather than a
        // fresh call.
        this.label |= Integer.MIN_VALUE;
        return flowOwner.emit(null, this);
    }
}
