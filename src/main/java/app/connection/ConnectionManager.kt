package app.connection

import okhttp3.ConnectionPool
import java.util.concurrent.TimeUnit

/** The HTTP connection pool of the app's clients; [reset] drops its idle connections (e.g. after a proxy change). */
object ConnectionManager {
    val pool = ConnectionPool(5, 5, TimeUnit.MINUTES)

    fun reset() = pool.evictAll()
}
