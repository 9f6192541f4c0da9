/*
 * Runs a coroutine's first segment synchronously on the calling thread instead of dispatching it.
 * startUndispatched reports every outcome through its completion. startUndispatchedOrReturn, used
 * on a ScopeCoroutine, turns the outcome into a direct return value, COROUTINE_SUSPENDED or a
 * thrown exception.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * 在 `completion.context` 的线程上下文中立即启动协程，
 * 若协程没有挂起，则立即以其结果恢复 [completion]
 */
fun <R, T> (suspend (R) -> T).startUndispatched(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    var result: Any? = null
    try {
        val context = completion.context
        // Thread-context elements of the completion's context are installed only for the
        // synchronous start, and the finally block restores them even when the start throws.
        val value = updateThreadContext(context, null)
        try {
            @Suppress("UNCHECKED_CAST")
            result = (this as suspend R.() -> T).startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, value)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        // Unlike the cancellable starters, the failure is delivered to the completion but not
        // rethrown here.
        return
    }
    // 协程未挂起时直接以结果恢复
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(result as T))
    }
}

/**
 * 在当前线程中立即执行 [block]，返回其最终结果；
 * 若 [block] 挂起或仍需等待子协程完成，则返回 [COROUTINE_SUSPENDED]。
 * 以异常结束时直接抛出该异常。
 */
internal fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // makeCompletingOnce returns COMPLETING_WAITING_CHILDREN while children are still active, so
    // the caller is told to suspend. An exception caught above arrives as CompletedExceptionally
    // and is rethrown as its cause.
    val state = makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}
