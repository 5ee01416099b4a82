/*
 * Coroutine context that behaves exactly like the context it wraps, forwarding lookup, folding,
 * key removal and combining to it, while also holding a throwable.
 */
package app.flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ExceptionContext implements CoroutineContext
{
    public final CoroutineContext delegate;
    public final Throwable cause;

    public ExceptionContext(CoroutineContext delegate, Throwable cause)
    {
        this.delegate = delegate;
        this.cause = cause;
    }

    @Override public Object fold(Object initial, Function2 operation) {return delegate.fold(initial, operation);}
    @Override public CoroutineContext.Element get(CoroutineContext.Key key) {return delegate.get(key);}
    @Override public CoroutineContext minusKey(CoroutineContext.Key key) {return delegate.minusKey(key);}
    /**
     * plus returns the delegate's own combination, so the result is no longer an ExceptionContext
     * and the stored cause is not carried along.
     */
    @Override public CoroutineContext plus(CoroutineContext context) {return delegate.plus(context);}
}
