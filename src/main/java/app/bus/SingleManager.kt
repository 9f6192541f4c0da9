/*
 * Keeps one process-wide instance per key class, creates it by reflection on first request and
 * destroys it on release. getOrCreate reads the shared map without locking and locks the key class
 * only on a miss. releaseAll destroys and drops each entry that implements the destroy interface
 * and keeps the rest.
 */
package app.bus

import app.log.AppLogger
import com.obrodex.stock.base.Destroyable as IDestroyable
import java.util.concurrent.ConcurrentHashMap

/**
 * 整个应用范围内的存在于内存中的单例管理
 *
 */
class SingleManager private constructor() : IDestroyable {
    private val instances: ConcurrentHashMap<Class<*>, Any?> = ConcurrentHashMap()

    /**
     * If a Destroyable is already stored under the key, it is destroyed before the new value takes
     * its place.
     */
    private fun replaceInstance(cls: Class<*>, obj: Any?) {
        instances[cls]?.let {
            if (it is IDestroyable) {
                it.destroy()
            }
        }
        instances[cls] = obj
    }

    override fun destroy() {
        runCatching {
            // If one destroy call throws, the loop stops there. Entries it has not reached stay in
            // the map, and the error is only logged.
            val oldIterator = instances.iterator()
            while (oldIterator.hasNext()) {
                val next = oldIterator.next()
                if (next.value is IDestroyable) {
                    AppLogger.verbose(LOG_TAG, "destroy ${next.key}")
                    (next.value as IDestroyable).destroy()
                    oldIterator.remove()
                } else {
                    AppLogger.verbose(LOG_TAG, "destroy ${next.key} need keep")
                }
            }
        }.onFailure { AppLogger.errorWithThrowable(LOG_TAG, "destroy exception", it) }

    }

    companion object {
        private const val LOG_TAG = "SingleManager"

        private val manager: SingleManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SingleManager() }

        @Suppress("UNCHECKED_CAST")
        fun <K, V : K> getOrCreate(keyCls: Class<K>, valueCls: Class<in V> = keyCls, create: Boolean = true): K? {
            // Example: getOrCreate(Api::class.java, ApiImpl::class.java) builds an ApiImpl through
            // its no-argument constructor and stores it under Api. A later get(Api::class.java)
            // returns that same object, and with create = false a missing key yields null.
            var instance = manager.instances[keyCls] as K?
            if (instance == null && create) {
                synchronized(keyCls) {
                    // This second check inside the lock catches an instance that another thread
                    // created after the unlocked read.
                    manager.instances[keyCls]?.let { return it as K? }
                    // 通过声明的构造器创建，私有构造器也可用
                    val constructor = valueCls.getDeclaredConstructor()
                    constructor.isAccessible = true
                    val newInstance = constructor.newInstance() as K?
                    manager.replaceInstance(keyCls, newInstance!!)
                    AppLogger.verbose(LOG_TAG, "new key = ${keyCls.simpleName}")
                    instance = newInstance
                }
            }
            return instance
        }

        fun <K> get(keyCls: Class<K>): K? = getOrCreate(keyCls)
        fun <K, V : K> createInstance(keyCls: Class<K>, valueCls: Class<in V>, create: Boolean): K? = getOrCreate<K, V>(keyCls, valueCls, create)
        fun clearAll() = releaseAll()

        @Synchronized
        fun releaseAll() {
            AppLogger.verbose(LOG_TAG, "release")
            manager.destroy()
            if (manager.instances.isEmpty()) {
                AppLogger.verbose(LOG_TAG, "All have been released")
            } else {
                AppLogger.verbose(LOG_TAG, "some instance are kept")
            }
        }
    }
}
