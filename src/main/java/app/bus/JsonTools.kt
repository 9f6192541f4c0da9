package app.bus

import app.log.AppLogger
import com.obrodex.stock.base.Destroyable
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type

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
        
        fun requireMoshi(): Moshi {
            val jsonTools: JsonTools = SingleManager.getOrCreate(JsonTools::class.java, create = true)!!
            return jsonTools.moshi
        }
    }
}
