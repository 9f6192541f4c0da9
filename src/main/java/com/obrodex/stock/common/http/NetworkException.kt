/*
 * IOException for network failures, defaulting to a generic retry-later message.
 */
package com.obrodex.stock.common.http

import java.io.IOException

class NetworkException(message: String? = "The network is out of order, Please try again later！") :
    IOException(message) {

}
