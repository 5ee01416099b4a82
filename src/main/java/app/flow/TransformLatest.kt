/*
 * The transform-latest block that FlowBlockOperator runs inside coroutineScope: it collects the
 * upstream flow, and each new value cancels the transform still running for the previous value
 * (waiting for it to finish) before it starts the transform for the new one.
 */
package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class TransformLatestBlock(
    private val flow: Flow<Any?>,
    private val transform: suspend FlowCollector<Any?>.(Any?) -> Unit,
    private val collector: FlowCollector<Any?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(LatestValueCollector(scope, transform, collector))
    }
}

class LatestValueCollector(
    private val scope: CoroutineScope,
    private val transform: suspend FlowCollector<Any?>.(Any?) -> Unit,
    private val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    private var previousJob: Job? = null

    override suspend fun emit(value: Any?) {
        previousJob?.cancelAndJoin()
        previousJob = scope.launch(start = CoroutineStart.UNDISPATCHED) { collector.transform(value) }
    }
}
