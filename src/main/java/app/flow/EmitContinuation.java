package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl
{
    public final p5.m_2 flowOwner;
    public p5.m_2 owner;
    public Object frame;
    public Object result;
    public int label;

    public EmitContinuation(p5.m_2 flowOwner, Continuation dummy)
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
