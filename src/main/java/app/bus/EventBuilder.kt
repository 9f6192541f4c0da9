/*
 * Declares the chained options a subscription takes before subscribe: a debug name, a lifecycle
 * and event that end it, and the dispatcher for callbacks.
 */
package app.bus

import androidx.lifecycle.Lifecycle
import com.obrodex.stock.base.Disposable
import kotlinx.coroutines.CoroutineDispatcher

interface EventBuilder<T> {
    
    /**
     * 订阅的名称，调试用
     * */
    fun named(name: String): EventBuilder<T>
    
    /**
     * 生命周期某种状况下，自动取消订阅
     */
    fun bindLifecycle(
        lifecycle: Lifecycle,
        untilLifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
    ): EventBuilder<T>

    /**
     * 希望 [subscribe] 的回调函数在指定的协程上被执行
     */
    fun dispatchOn(dispatcher: CoroutineDispatcher): EventBuilder<T>
    
    /**
     * 订阅
     */
    fun subscribe(observer: suspend (T)->Unit): Disposable
}
