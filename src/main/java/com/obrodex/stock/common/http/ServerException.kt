/*
 * IOException subtype whose message is required but may be null.
 */
package com.obrodex.stock.common.http

import java.io.IOException

class ServerException(message: String?) : IOException(message)
