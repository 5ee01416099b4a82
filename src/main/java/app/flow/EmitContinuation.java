package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl
{
    public final LatestValueCollector flowOwner;
    public LatestValueCollector owner;
    public Object frame;
    public Object result;
    public int label;

    public EmitContinuation(LatestValueCollector flowOwner, Continuation dummy)
    {
        super(dummy);
        this.flowOwner = flowOwner;
    }

    @Override public Object invokeSuspend(Object result)
    {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return flowOwner.emit(null, this);
    }
}
