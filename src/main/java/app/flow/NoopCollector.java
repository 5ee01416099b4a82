package app.flow;

public final class NoopCollector implements o5.h_2 {
  public static final NoopCollector INSTANCE = new NoopCollector();

  @Override public Object emit(Object value, Q4.d_2 cont) {
    return M4.m_2.a;
  }
}
