/*
 * Wraps a continuation so that it reports its own coroutine context while forwarding every resume,
 * value or failure, to the wrapped continuation unchanged. The wrapped continuation is also
 * exposed as the caller frame, so the coroutine stack-frame chain continues through it.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

public final class ContextualContinuation implements Continuation, CoroutineStackFrame {
  public final Continuation delegateContinuation;
  public final CoroutineContext contextValue;

  public ContextualContinuation(Continuation delegateContinuation, CoroutineContext contextValue) {
    this.delegateContinuation = delegateContinuation;
    this.contextValue = contextValue;
  }

  @Override public CoroutineStackFrame getCallerFrame() {
    Continuation continuation = delegateContinuation;
    // A continuation can only be chained if it is itself a stack frame; otherwise the chain ends
    // here with null.
    return continuation instanceof CoroutineStackFrame ? (CoroutineStackFrame)continuation : null;
  }

  @Override public StackTraceElement getStackTraceElement() {
    return null;
  }

  @Override public CoroutineContext getContext() {
    return contextValue;
  }

  @Override public void resumeWith(Object result) {
    delegateContinuation.resumeWith(result);
  }
}
