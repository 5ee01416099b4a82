package app.flow;

public final class ExceptionContext implements Q4.i_2
{
    public final Q4.i_2 delegate;
    public final Throwable cause;

    public ExceptionContext(Q4.i_2 delegate, Throwable cause)
    {
        this.delegate = delegate;
        this.cause = cause;
    }

    @Override public Object fold(Object initial, a5.p_2 operation) {return delegate.fold(initial, operation);}
    @Override public Q4.g_2 get(Q4.h_2 key) {return delegate.get(key);}
    @Override public Q4.i_2 minusKey(Q4.h_2 key) {return delegate.minusKey(key);}
    @Override public Q4.i_2 plus(Q4.i_2 context) {return delegate.plus(context);}
}
