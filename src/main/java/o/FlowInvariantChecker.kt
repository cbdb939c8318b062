/*
 * Folds over an emission's coroutine context, checking each element against the SafeCollector's
 * collect context and counting the matches. For the Job, it climbs through ScopeCoroutine parents
 * until it reaches the collecting job, a root, or a non-scope job. It throws if the job it stops
 * on is not the collecting job. Any other element that differs returns Int.MIN_VALUE.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR", "OPT_IN_USAGE_ERROR")

package o

import kotlinx.coroutines.ChildHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlin.coroutines.CoroutineContext

internal class FlowInvariantChecker(private val collector: SafeCollector<*>) : Function2<Int, CoroutineContext.Element, Int> {
    override fun invoke(count: Int, element: CoroutineContext.Element): Int {
        val key = element.key
        val collectElement = collector.collectContext[key]
        // The Job is handled apart because emitting from a scoped builder such as coroutineScope
        // carries a child job rather than the collecting job itself.
        if (key === Job) {
            val collectJob = collectElement as Job?
            var emissionParentJob: Job? = element as Job

            loop@ while (true) {
                // Work bottom-up. Lower bound is: common ancestor === job from the 'collectContext'
                // Upper bound exists either: emissionParentJob === null (root of the hierarchy) or emissionParentJob !is ScopeCoroutine
                when {
                    emissionParentJob === null -> break@loop
                    emissionParentJob === collectJob -> break@loop
                    // A non-scope job ends the walk, because a launch or async job in between
                    // means the emission came from another coroutine.
                    emissionParentJob !is ScopeCoroutine<*> -> break@loop
                    else -> emissionParentJob = (emissionParentJob as JobSupport).parentHandle?.parent
                }
            }

            // Example: collecting job J, emission job a ScopeCoroutine under J; the walk reaches J
            // and adds one. With no collecting job, a null root matches but adds nothing.
            if (emissionParentJob === collectJob) return if (collectJob == null) count else count + 1
            error(
                "Flow invariant is violated:\n" +
                        "\t\tEmission from another coroutine is detected.\n" +
                        "\t\tChild of $emissionParentJob, expected child of $collectJob.\n" +
                        "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                        "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
            )
        }

        return when {
            element === collectElement -> count + 1
            else -> Int.MIN_VALUE
        }
    }
}
