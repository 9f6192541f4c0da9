/*
 * IOException carrying the tag and error joined by a colon.
 */
package app.network.interceptor

import java.io.IOException

class TempSessionException(private val tag: String, private val error: String) : IOException("$tag:$error")
