package app.bus

data class ResultAndException<T>(val value: T, val exception: Throwable?)
