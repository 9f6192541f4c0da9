/*
 * Routes posted objects to subscribers keyed by the object's exact runtime class. Subscriptions
 * are built through ObserverBuilder and registered into a map from event class to a tag-keyed map.
 * Each dispatch launches one coroutine per subscriber. A subscription can be bound to a Lifecycle
 * that disposes it on a chosen event; disposing removes it from the map and drops the class entry
 * once that entry is empty. The static observe and post use one EventBus obtained from
 * SingleManager.
 */
package app.bus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.log.AppLogger
import com.obrodex.stock.base.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.reflect.KClass
import java.util.concurrent.ConcurrentHashMap

class EventBus {
    /**
     * The inner maps are plain HashMaps; code that iterates or changes one synchronizes on that
     * map.
     */
    private val observers = ConcurrentHashMap<Class<*>, MutableMap<String, Subscription<*>>>()
    
    fun <T: Any> newBuilder(key: KClass<T>): EventBuilder<T> {
        return ObserverBuilder(key.java)
    }
    
    /**
     * Lookup uses the exact class of obj, so a subscriber to a supertype or interface is not
     * notified. The loop only launches coroutines, on the subscription's dispatcher or
     * Dispatchers.Main, so observers run after the lock is released and in no set order.
     */
    private fun <T : Any> doDispatch(obj: T) {
        val key = obj::class.java
        val observerList = observers[key] ?: return
        if (isLogOpen()) {
            AppLogger.info(TAG, "notify ${key.simpleName} to observers: ${observerList.values}")
        }
        synchronized(observerList) {
            for (subscription in observerList.values) {
                @Suppress("UNCHECKED_CAST")
                val subscription = subscription as Subscription<T>
                GlobalScope.launch(subscription.dispatcher ?: Dispatchers.Main) {
                    subscription.observer(obj)
                }
            }
        }
    }
    
    private fun <T> doRegister(observer: Subscription<T>) {
        if (isLogOpen()) {
            AppLogger.info(TAG, "observe ${observer.key.simpleName} observer = ${observer.name}")
        }
        
        // Locking on the event Class serializes registrations for one key. A subscription with the
        // same tag replaces the old one, whose lifecycle observer is detached first.
        synchronized(observer.key) {
            val before = observers[observer.key]
            val after = if (before == null) {
                val after = HashMap<String, Subscription<*>>()
                after[observer.tag] = observer
                after
            } else {
                synchronized(before) {
                    before[observer.tag]?.removeLifecycleObserver()
                    before[observer.tag] = observer
                    before
                }
            }

            this.observers[observer.key] = after
            if (isLogOpen()) {
                AppLogger.info(TAG, "update ${observer.key.simpleName} observers = ${after.values}")
            }
        }
    }
    
    private fun <T> doUnregister(observer: Subscription<T>) {
        val observerMap = observers[observer.key] ?: return
        if (observerMap.isEmpty()) {
            return
        }
        try {
            synchronized(observerMap) {
                val removedObserver = observerMap.remove(observer.tag)
                if (removedObserver != null) {
                    removedObserver.removeLifecycleObserver()
                    if (isLogOpen()) {
                        AppLogger.info(TAG,
                            "unObserve ${observer.key.simpleName} observer: ${removedObserver.name}, update observers = ${observerMap.values}")
                    }
                }
    
                // Dropping the empty inner map lets doDispatch return early for classes that have
                // no subscribers.
                if (observerMap.isEmpty()) {
                    observers.remove(observer.key)
                }
            }
        } catch (e: Throwable) {
            AppLogger.errorWithThrowable(TAG, "unObserve failed", e)
        }
    }

    private inner class Subscription<T>(
        val key: Class<T>,
        val observer: suspend (T)->Unit,
        val name: String?,
        val dispatcher: CoroutineDispatcher?,
        val lifecycle: Lifecycle?,
        val untilEvent: Lifecycle.Event?,
        val disposeAction: (()->Unit)?,
    ) : Disposable {

        /**
         * The tag depends on the lambda's hashCode, so subscribing the same lambda instance twice
         * to one class keeps only the latest subscription.
         */
        val tag = "${key.simpleName}#${observer.hashCode()}"
    
        var lifecycleObserver: LifecycleObserver? = null
        
        init {
            lifecycle?.let {
                // bindLifecycle always supplies an event, so this fallback applies only when
                // untilEvent is null. A lifecycle in STARTED gives ON_STOP; INITIALIZED or
                // DESTROYED gives null, which falls back to ON_DESTROY.
                val unObserveEvent = untilEvent ?: Lifecycle.Event.downFrom(it.currentState)?:Lifecycle.Event.ON_DESTROY
                val lifecycleObserver = object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        onLifecycleEvent(unObserveEvent, this@Subscription, source, event)
                    }
                }
                this.lifecycleObserver = lifecycleObserver
                // The observer is attached in the constructor, before doRegister stores the
                // subscription, and androidx's LifecycleRegistry requires addObserver to be called
                // on the main thread.
                lifecycle.addObserver(lifecycleObserver)
            }
        }

        private fun onLifecycleEvent(unObserveEvent: Lifecycle.Event, subscription: Subscription<*>, source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == unObserveEvent) {
                if (isLogOpen()) {
                    AppLogger.info(TAG, "lifecycle ${event.name} happened unObserver = ${subscription.key.simpleName}: ${subscription.name}")
                }
                subscription.dispose()
            }
        }
    
        fun removeLifecycleObserver() {
            lifecycleObserver?.let {
                lifecycle?.removeObserver(it)
                lifecycleObserver = null
            }
        }
        
        /**
         * Unregistering also detaches the lifecycle observer, so a disposed subscription gets no
         * further lifecycle callbacks.
         */
        override fun dispose() {
            this@EventBus.doUnregister(this)
            disposeAction?.invoke()
        }

        override fun toString(): String {
            return name ?: tag
        }
    }
    
    private inner class ObserverBuilder<T>(val key: Class<T>): EventBuilder<T> {
    
        private var name: String? = null
        
        private var dispatcher: CoroutineDispatcher? = null
    
        private var lifecycle: Lifecycle? = null
    
        private var untilEvent: Lifecycle.Event? = null

        private var disposeAction: (()->Unit)? = null

        private var onSubscribed: ((Disposable)->Unit)? = null

        override fun named(name: String): EventBuilder<T> {
            this.name = name
            return this
        }

        override fun bindLifecycle(lifecycle: Lifecycle, untilLifeEvent: Lifecycle.Event): EventBuilder<T> {
            this.lifecycle = lifecycle
            this.untilEvent = untilLifeEvent
            return this
        }

        override fun dispatchOn(dispatcher: CoroutineDispatcher): EventBuilder<T> {
            this.dispatcher = dispatcher
            return this
        }

        override fun subscribe(observer: suspend (T) -> Unit): Disposable {
            // Without a name, frame 1 of a fresh stack trace is the caller of subscribe, which
            // gives a name such as "MainActivity#onCreate#line:42#observer:1234".
            val name = this.name ?: Throwable().stackTrace.getOrNull(1)?.run {
                val className = this@run.className.split(".").last()
                "$className#${this.methodName}#line:${this@run.lineNumber}#observer:${observer.hashCode()}"
            }
            
            val subscription = Subscription(key, observer, name, dispatcher, lifecycle, untilEvent, disposeAction)
            this@EventBus.doRegister(subscription)
            onSubscribed?.invoke(subscription)
            return subscription
        }
    }
    
    companion object {
    
        private const val TAG = "FwBus"
        
        private fun isLogOpen(): Boolean {
            return AppConfig.isLogOpen
        }
        
        /**
         * Looked up on every access; the !! throws if SingleManager returns null.
         */
        private val bus: EventBus
            get() = SingleManager.getOrCreate(EventBus::class.java, create = true)!!
        /**
         * 某个key被分发时要回调的函数
         */
        fun <T : Any> observe(key: KClass<T>): EventBuilder<T> {
            return bus.newBuilder(key)
        }
    
        /**
         * 向所有订阅了key的订阅者分发obj, key是obj的class
         */
        fun <T : Any> post(obj: T?) {
            obj?:return
            bus.doDispatch(obj)
        }
    }
}
