package inspector

import android.content.Context
import okhttp3.Interceptor

/** The debug network inspector hook; no inspector tool is part of this build, so there is none to add. */
object NetworkInspector {
    fun createInterceptor(context: Context): Interceptor? = null
}
