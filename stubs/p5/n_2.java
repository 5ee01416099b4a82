/* Stand-in for kotlinx.coroutines' package-private transform-latest block (ChannelFlowTransformLatest's
 * flowCollect lambda), which FlowBlockOperator runs inside coroutineScope: it collects the operator's
 * upstream flow into an m_2, which runs the operator's transform for the latest value only. */
package p5;

import app.flow.FlowBlockOperator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

public final class n_2 extends SuspendLambda implements Function2<Object, Object, Object> {
    private final FlowBlockOperator operator;
    private final FlowCollector collector;
    private CoroutineScope scope;
    private int label;

    public n_2(FlowBlockOperator operator, FlowCollector collector, Continuation completion) {
        super(2, completion);
        this.operator = operator;
        this.collector = collector;
    }

    @Override
    public Continuation create(Object scope, Continuation completion) {
        n_2 block = new n_2(operator, collector, completion);
        block.scope = (CoroutineScope) scope;
        return block;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((n_2) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            label = 1;
            m_2 latest = new m_2(scope, (Function3) operator.block, collector);
            if (operator.upstream().collect(latest, this) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
        return Unit.INSTANCE;
    }
}
