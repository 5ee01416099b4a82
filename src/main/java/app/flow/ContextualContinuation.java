package app.flow;

public final class ContextualContinuation implements Q4.d_2, S4.d_2 {
  public final Q4.d_2 delegateContinuation;
  public final Q4.i_2 contextValue;

  public ContextualContinuation(Q4.d_2 delegateContinuation, Q4.i_2 contextValue) {
    this.delegateContinuation = delegateContinuation;
    this.contextValue = contextValue;
  }

  @Override public S4.d_2 getCallerFrame() {
    Q4.d_2 continuation = delegateContinuation;
    return continuation instanceof S4.d_2 ? (S4.d_2)continuation : null;
  }

  @Override public Q4.i_2 getContext() {
    return contextValue;
  }

  @Override public void resumeWith(Object result) {
    delegateContinuation.resumeWith(result);
  }
}
