package app.flow;

public final class EmitContinuation extends S4.c_2
{
    public final p5.m_2 flowOwner;
    public p5.m_2 owner;
    public Object frame;
    public Object result;
    public int label;

    public EmitContinuation(p5.m_2 flowOwner, Q4.d_2 dummy)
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
