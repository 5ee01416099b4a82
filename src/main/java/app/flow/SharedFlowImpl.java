package app.flow;

public final class SharedFlowImpl extends p5.i_2 {
  public SharedFlowImpl(o5.g_2 flow, Q4.i_2 context, int capacity, n5.a_2 onBufferOverflow) {
    super(flow, context, capacity, onBufferOverflow);
  }

  @Override public p5.g_2 c(Q4.i_2 context, int capacity, n5.a_2 onBufferOverflow) {
    return new SharedFlowImpl(d, context, capacity, onBufferOverflow);
  }

  @Override public o5.g_2 d() {
    return d;
  }

  @Override public Object e(o5.h_2 collector, Q4.d_2 continuation) {
    Object result = d.collect(collector, continuation);
    return result == R4.a_2.COROUTINE_SUSPENDED ? result : M4.m_2.a;
  }
}
