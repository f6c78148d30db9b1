package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements

/**
 * Channel flow operator over an upstream [flow]; the upstream is collected
 * through [collectSourceWithContext].
 */
internal abstract class ChannelFlowOperator<S, T>(
    @JvmField val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int
) : ChannelFlow<T>(context, capacity) {

    /**
     * The producer emits each value by sending it into the scope's channel.
     */
    override suspend fun produceImpl(scope: ProducerScope<T>) =
        collectSourceWithContext(SendingCollector(scope)) // we are using the scope directly

    override suspend fun collect(collector: FlowCollector<T>) {
        // fuse when possible
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val collectContext = coroutineContext
            // Right-hand elements win, so the operator's context overrides matching keys of the
            // collector's context.
            val newContext = collectContext + context
            // The operator's context adds nothing new, so collect upstream directly, with no
            // channel or extra coroutine.
            if (newContext == collectContext)
                return collectSourceWithContext(collector)
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // same dispatcher: run the upstream in the new context without dispatching,
                // emitting back in the collector's own context
                val originalContextCollector = collector.withUndispatchedContextCollector(coroutineContext)
                return withContextUndispatched(
                    newContext,
                    threadContextElements(newContext),
                    { downstream: FlowCollector<T> -> collectSourceWithContext(downstream) },
                    originalContextCollector
                )
            }
        }
        // A real buffer is requested or the dispatcher differs, so fall back to a channel-backed
        // producer.
        return super.collect(collector)
    }

    /**
     * Implementations collect upstream and emit into the collector within the current context.
     */
    abstract suspend fun collectSourceWithContext(collector: FlowCollector<T>)

    override fun toString(): String = "$flow -> ${super.toString()}"
}
