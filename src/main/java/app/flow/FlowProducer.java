/*
 * A flow that can produce a reconfigured flow for a given context, buffer capacity and overflow
 * policy.
 */
package app.flow;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

public interface FlowProducer extends Flow
{
    Flow produceFlow(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow);
}
