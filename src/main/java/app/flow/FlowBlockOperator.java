package app.flow;

import l5.B_2;

public final class FlowBlockOperator extends p5.i_2
{
    public final S4.h_2 block;

    public FlowBlockOperator(a5.q_2 block, o5.g_2 flow, Q4.i_2 context, int capacity, n5.a_2 onBufferOverflow)
    {
        super(flow, context, capacity, onBufferOverflow);
        this.block = (S4.h_2)block;
    }

    @Override public p5.g_2 c(Q4.i_2 context, int capacity, n5.a_2 onBufferOverflow) {
        return new FlowBlockOperator((a5.q_2)block, d, context, capacity, onBufferOverflow);
    }

    @Override public Object e(o5.h_2 collector, Q4.d_2 dummy)
    {
        Object result = B_2.h(new p5.n_2(this, collector, null), dummy);
        return result == R4.a_2.COROUTINE_SUSPENDED ? result : M4.m_2.a;
    }
}
