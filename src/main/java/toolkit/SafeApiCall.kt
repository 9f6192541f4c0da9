package toolkit

/** What safeApiCall gives back: the call's data, or the exception it failed with. */
class ApiCallResult<T>(val data: T?, val exception: Throwable?)

/** Runs an API call and hands back its result or its failure instead of throwing. */
suspend fun <T> safeApiCall(block: suspend () -> T): ApiCallResult<T> =
    try {
        ApiCallResult(block(), null)
    } catch (e: Exception) {
        ApiCallResult(null, e)
    }
