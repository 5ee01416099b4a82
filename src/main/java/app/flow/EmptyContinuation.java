package app.flow;

public final class EmptyContinuation implements Q4.d_2 {
  public static final EmptyContinuation INSTANCE = new EmptyContinuation();

  @Override public Q4.i_2 getContext() {
    return Q4.j_2.a;
  }

  @Override public void resumeWith(Object result) {}
}
