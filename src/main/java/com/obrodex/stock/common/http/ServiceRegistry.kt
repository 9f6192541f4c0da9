/*
 * Caches one service proxy per interface simple name and mode in an instance held by
 * SingleManager. Cache misses are created through HttpClientFactory. destroy empties the cache, so
 * later lookups build new proxies.
 */
package com.obrodex.stock.common.http

import app.bus.SingleManager
import com.obrodex.stock.base.Destroyable

class ServiceRegistry private constructor(): Destroyable {

    private val cache = HashMap<String, Any?>()

    companion object ServiceRegistryCompanion {

        private val instance: ServiceRegistry =
            SingleManager.getOrCreate(ServiceRegistry::class.java, create = true)!!

        // Services are cached per interface name and mode
        fun <T> get(cls: Class<T>, mode: ServiceMode = ServiceMode.SAFE): T {
            // For example HttpService in default mode gives the key HttpService::SAFE.
            val clsKey = cls.simpleName + "::" + mode.toString()
            var service = instance.cache[clsKey]
            if (service == null) {
                service = HttpClientFactory.getService(cls, mode)
                instance.cache[clsKey] = service
            }
            return service as T
        }

    }

    override fun destroy() = cache.clear()

}
