/*
 * Gives several names to the same SensorManager builder calls, so call sites can chain properties
 * under the wording they use. TrackParams.create and TrackingEvent.create start a builder. The
 * with*, put* and named functions add to it and return a SensorManager. report and send dispatch
 * it, while build and event turn it into a JSONObject. The functions that call put themselves skip
 * a null value and hand back the receiver unchanged; the rest pass the value on as it is.
 */
package app.analytics

import org.json.JSONObject

/** Dispatches the event (see [SensorManager.track]). */
fun SensorManager.report() = track()

/**
 * Same call as report.
 */
fun SensorManager.send() = track()

/** The built properties, e.g. a screen's track properties. */
fun SensorManager.build(): JSONObject = toJson()

fun SensorManager.event(): JSONObject = toJson()

/** The clicked widget's name. */
fun SensorManager.named(name: String?): SensorManager = widgetName(name)

/**
 * A null channel adds no key and returns this builder, so the chain goes on.
 */
fun SensorManager.withChannel(channel: String?): SensorManager =
    channel?.let { put("prop_channel", it) } ?: this

fun SensorManager.withTrackViewName(name: String?): SensorManager = viewName(name)

fun SensorManager.withPageName(name: String?): SensorManager =
    name?.let { put("prop_page_name", it) } ?: this

fun SensorManager.withLoginMethod(method: String?): SensorManager = loginMode(method)

fun SensorManager.withUserId(userId: String?): SensorManager = userId(userId)

fun SensorManager.withSuccess(success: Boolean?): SensorManager = success(success)

fun SensorManager.withErrorCode(code: String?): SensorManager = errorCode(code)

fun SensorManager.withErrorMessage(message: String?): SensorManager = errorDesc(message)

/**
 * Same target as withLoginMethod: both set loginMode.
 */
fun SensorManager.putLoginType(type: String?): SensorManager = loginMode(type)

fun SensorManager.putCodeType(type: String?): SensorManager =
    type?.let { put("prop_code_type", it) } ?: this

fun SensorManager.putAccount(account: String?): SensorManager =
    account?.let { put("prop_account", it) } ?: this

fun SensorManager.putLoggedIn(success: Boolean?): SensorManager = success(success)

/**
 * Takes any value and stores its text, e.g. 401 becomes "401"; null stays null.
 */
fun SensorManager.putErrorCode(code: Any?): SensorManager = errorCode(code?.toString())

fun SensorManager.putErrorMessage(message: String?): SensorManager = errorDesc(message)

/** A screen's properties: its title. */
fun screenView(properties: SensorManager, title: String?): SensorManager = properties.pageTitle(title)

object TrackParams {
    fun create(): SensorManager = SensorManager.newProperties()
}

object TrackingProperties {
    fun create(properties: SensorManager, title: String?): SensorManager = properties.pageTitle(title)
}

object TrackingEvent {
    fun create(eventName: String): SensorManager = SensorManager.create(eventName)

    /**
     * The key is the literal "$url"; the backslash only stops Kotlin string templating. A null url
     * leaves properties as they were.
     */
    fun withUrl(properties: SensorManager, url: String?): SensorManager =
        url?.let { properties.put("\$url", it) } ?: properties

    fun withTitle(properties: SensorManager, title: String?): SensorManager = properties.pageTitle(title)

    fun setPageName(properties: SensorManager, name: String?): SensorManager = properties.withPageName(name)

    fun setWidgetName(properties: SensorManager, name: String?): SensorManager = properties.widgetName(name)
}
