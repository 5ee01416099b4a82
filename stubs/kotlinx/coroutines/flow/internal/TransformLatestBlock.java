/* Stand-in for kotlinx.coroutines' package-private transform-latest block (ChannelFlowTransformLatest's
 * flowCollect lambda), which FlowBlockOperator runs inside coroutineScope: it collects the operator's
 * upstream flow into a TransformLatestCollector, which runs the operator's transform for the latest value only. */
package kotlinx.coroutines.flow.internal;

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

/**
 * Runs the transform-latest step as a suspend lambda: create binds the scope, then invokeSuspend
 * wraps operator.block in a TransformLatestCollector and collects operator.upstream() into it,
 * passing on COROUTINE_SUSPENDED and finishing with Unit once resumed.
 */
public final class TransformLatestBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    private final FlowBlockOperator operator;
    private final FlowCollector collector;
    private CoroutineScope scope;
    private int label;

    public TransformLatestBlock(FlowBlockOperator operator, FlowCollector collector, Continuation completion) {
        super(2, completion);
        this.operator = operator;
        this.collector = collector;
    }

    @Override
    public Continuation create(Object scope, Continuation completion) {
        TransformLatestBlock block = new TransformLatestBlock(operator, collector, completion);
        block.scope = (CoroutineScope) scope;
        return block;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((TransformLatestBlock) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            label = 1;
            TransformLatestCollector latest = new TransformLatestCollector(scope, (Function3) operator.block, collector);
            if (operator.upstream().collect(latest, this) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
        return Unit.INSTANCE;
    }
}
