package app.flow;

public final class CollectorAdapter implements o5.h_2 {
  public final n5.v_2 collector;

  public CollectorAdapter(n5.v_2 collector) {
    this.collector = collector;
  }

  @Override public Object emit(Object value, Q4.d_2 continuation) {
    Object result = ((n5.u_2)collector).d.d(continuation, value);
    return result == R4.a_2.COROUTINE_SUSPENDED ? result : M4.m_2.a;
  }
}
