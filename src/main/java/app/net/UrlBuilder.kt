/*
 * Adds query and fragment parameters to a base URL and returns the result as a string. The
 * constructor splits any fragment of the form "name?k=v&k2=v2" into a fragment name and a
 * parameter map. The add methods fill maps and set modified, and build rebuilds through
 * Uri.Builder only when something was added; otherwise it returns the base string unchanged.
 */
package app.net

import android.net.Uri
import app.log.AppLogger

class UrlBuilder(private val baseUrl: String) {

    private val logTag = "HttpUrl"
    /**
     * Parsed lazily, so it is parsed only when build actually has to rebuild the URL.
     */
    private val uri = lazy { Uri.parse(baseUrl) }

    private var encodedPath: String? = null
    private var queryParams: MutableMap<String, String?>? = null
    private var encodedFragment: String? = null
    private var fragmentParams: MutableMap<String, String?>? = null
    /**
     * Set only by a successful add call, which means a URL with no additions is never re-encoded.
     */
    private var modified = false

    init {
        val fragmentSeparatorIndex = baseUrl.indexOf("#")
        val fragmentSource = if (fragmentSeparatorIndex > 0
            && fragmentSeparatorIndex < baseUrl.length - 1
        ) {
            baseUrl.substring(fragmentSeparatorIndex + 1)
        } else null

        fragmentSource?.let {
            AppLogger.debug(logTag, "init fragmentSource=$it")
            parseFragment(it)
        }
    }

    /**
     * 解析 fragment
     * @param fragmentSource 形如 "aaaa?xxx=111&yyy=222"
     *
     */
    private fun parseFragment(fragmentSource: String) {
        // Only the pieces before the first and second '?' are used, so any text after a third part
        // is ignored.
        val args = fragmentSource.split("?")

        // 解析 encodedFragment
        encodedFragment = args.getOrNull(0)?.let {
            if (it.startsWith("#")) it.substring(1, it.length) else it
        }

        // 解析 fragmentParams
        val params = args.getOrNull(1)?.split("&")
        // The map is created only when at least one '&'-separated piece exists.
        if (!params.isNullOrEmpty() && fragmentParams == null) {
            fragmentParams = mutableMapOf()
        }
        params?.forEach {
            // Pairs with an empty key or empty value are skipped. "a=b=c" keeps a→b, and both
            // sides are URI-decoded before they are stored.
            val keyValuePair = it.split("=")
            if (keyValuePair.getOrNull(0).isNullOrEmpty().not()
                && keyValuePair.getOrNull(1).isNullOrEmpty().not()) {
                fragmentParams?.put(
                    Uri.decode(keyValuePair[0]), Uri.decode(keyValuePair[1]))
            }
        }
    }

    /**
     * A null or empty key or value makes this a no-op that leaves modified unchanged; a repeated
     * key overwrites its earlier value.
     */
    fun addFragmentParam(key: String?, value: String?): UrlBuilder {
        if (key.isNullOrEmpty().not() && value.isNullOrEmpty().not()) {
            modified = true
            if (fragmentParams == null) {
                fragmentParams = mutableMapOf()
            }
            fragmentParams!![key!!] = value!!
        }

        return this
    }

    fun addQueryParam(key: String?, value: String?): UrlBuilder {
        if (key.isNullOrEmpty().not() && value.isNullOrEmpty().not()) {
            modified = true
            if (queryParams == null) {
                queryParams = mutableMapOf()
            }
            queryParams!![key!!] = value!!
        }

        return this
    }

    fun build(): String {
        if (!modified) {
            return baseUrl
        }

        val builder = uri.value.buildUpon()

        encodedPath?.let { builder.encodedPath(it) }

        // The parameters are appended after any query already in the base URL, so a key that is
        // already there ends up present twice.
        queryParams?.forEach { (key, value) ->
            builder.appendQueryParameter(key, value)
        }

        // Fragment parameters are written only when the base URL had a usable fragment; in that
        // case the fragment name is set first and left as it is if the map is empty.
        encodedFragment?.let { fragment ->
            builder.encodedFragment(fragment)

            fragmentParams?.takeIf { it.isNotEmpty() }?.let { params ->
                var queries = "?"
                params.forEach { (key, value) ->
                    if (queries.last() != '?') {
                        queries += "&"
                    }
                    queries += Uri.encode(key) + "=" + Uri.encode(value)
                }
                // Replaces the plain fragment set just above with the fragment plus its query.
                builder.encodedFragment(fragment + queries)
            }
        }

        return builder.toString()
    }
}
