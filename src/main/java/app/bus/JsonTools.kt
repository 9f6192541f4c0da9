/*
 * Wraps one lazily built Moshi, with KotlinJsonAdapterFactory for reflective Kotlin class support.
 * It exposes static JSON read and write helpers, all of which reach Moshi through requireMoshi,
 * which takes the JsonTools instance from SingleManager.
 */
package app.bus

import app.log.AppLogger
import com.obrodex.stock.base.Destroyable
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class JsonTools(): Destroyable {
    
    private val moshi: Moshi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }
    
    override fun destroy() {
        AppLogger.verbose(TAG, "destroy")
    }
    
    companion object {
        private const val TAG = "JsonTools"
        
        fun <T> fromJson(json: String, type: Type): T? {
            return adapter<T>(type).fromJson(json)
        }
        
        fun <T> adapter(type: Type): JsonAdapter<T> {
            return requireMoshi().adapter<T>(type)
        }
        
        @OptIn(ExperimentalStdlibApi::class)
        inline fun <reified T> fromJson(json: String): T? = fromJson(json, typeOf<T>().javaType)

        fun <T> parse(json: String, type: Type): T? = fromJson(json, type)

        @OptIn(ExperimentalStdlibApi::class)
        inline fun <reified T> toJson(value: T?): String? = toJson(value, typeOf<T>().javaType)

        fun toJson(value: Any?, type: Type): String? = adapter<Any?>(type).toJson(value)

        /**
         * Serializes against type Any, which Moshi's object adapter resolves from the value's
         * runtime class; any failure gives null.
         */
        fun safeToJson(value: Any?): String? = runCatching { toJson<Any>(value) }.getOrNull()

        @get:JvmName("moshi")
        val moshi: Moshi get() = requireMoshi()

        fun getMoshi(): Moshi = requireMoshi()

        fun requireMoshi(): Moshi {
            val jsonTools: JsonTools = SingleManager.getOrCreate(JsonTools::class.java, create = true)!!
            // Inside the companion, jsonTools.moshi resolves to the instance's lazy property, not
            // the companion getter, so this does not recurse.
            return jsonTools.moshi
        }
    }
}
