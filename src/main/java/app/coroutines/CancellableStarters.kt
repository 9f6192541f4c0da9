/*
 * Starts or resumes coroutines through their context's dispatcher in cancellable mode. Both entry
 * points run inside runSafely, so any throwable raised while starting is first delivered as a
 * failure to the given completion and then rethrown to the caller.
 */
package app.coroutines

import kotlin.Result
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * 以失败结果恢复 [completion]，随后重新抛出异常
 */
private fun resumeWithFailure(completion: Continuation<*>, e: Throwable) {
    completion.resumeWith(Result.failure(e))
    throw e
}

/**
 * 以可取消的方式经调度器恢复此 continuation。
 * 出现异常时交给 [fatalCompletion] 处理。
 */
@InternalCoroutinesApi
fun Continuation<Unit>.startCancellable(
    fatalCompletion: Continuation<*>
) = runSafely(fatalCompletion) {
    intercepted().resumeCancellableWith(Result.success(Unit))
}

/**
 * 使用给定的 [receiver] 和 [completion] 以可取消的方式启动协程。
 * 出现异常时交给 [completion] 处理。
 */
@InternalCoroutinesApi
fun <R, T> (suspend (R) -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>
) = runSafely(completion) {
    createCoroutineUnintercepted(receiver, completion)
        .intercepted()
        .resumeCancellableWith(Result.success(Unit))
}


/**
 * The block runs synchronously, so only exceptions thrown during the start itself reach the catch;
 * exceptions raised later inside the running coroutine do not.
 */
private inline fun runSafely(fatalCompletion: Continuation<*>, block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        resumeWithFailure(fatalCompletion, e)
    }
}
