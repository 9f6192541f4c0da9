package com.obrodex.stock.common.http

import java.io.IOException

/** A request that needs a logged-in user was made without a valid session. */
class UserCheckException(message: String?) : IOException(message)
