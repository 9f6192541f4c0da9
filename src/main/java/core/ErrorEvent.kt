package core

/** Posted on the app's EventBus when a request fails in a way the current screen cannot handle (e.g. the session ended). */
data class ErrorEvent(val message: String)
