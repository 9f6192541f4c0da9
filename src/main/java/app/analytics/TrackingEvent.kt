/*
 * Adds chainable setters that give SensorManager named properties. Each stores its value under a
 * fixed "prop_" key only when the value is non-null and otherwise returns the receiver untouched.
 * For example, create("login").success(false).errorCode(null) records prop_success=false and no
 * error code.
 */
package app.analytics

inline fun SensorManager.action(value: String?): SensorManager {
    return value?.let { put("prop_action", it) } ?: this
}

inline fun SensorManager.errorCode(value: String?): SensorManager {
    return value?.let { put("prop_error_code", it) } ?: this
}

inline fun SensorManager.errorDesc(value: String?): SensorManager {
    return value?.let { put("prop_error_desc", it) } ?: this
}

inline fun SensorManager.loginMode(value: String?): SensorManager {
    return value?.let { put("prop_login_mode", it) } ?: this
}

/**
 * The Boolean is stored as is, so false is sent rather than dropped; only null is skipped.
 */
inline fun SensorManager.success(value: Boolean?): SensorManager {
    return value?.let { put("prop_success", it) } ?: this
}

inline fun SensorManager.title(value: String?): SensorManager {
    return value?.let { put("prop_title", it) } ?: this
}

inline fun SensorManager.url(value: String?): SensorManager {
    return value?.let { put("prop_url", it) } ?: this
}

inline fun SensorManager.userId(value: String?): SensorManager {
    return value?.let { put("prop_user_id", it) } ?: this
}

inline fun SensorManager.viewName(value: String?): SensorManager {
    return value?.let { put("prop_view_name", it) } ?: this
}

inline fun SensorManager.widgetName(value: String?): SensorManager {
    return value?.let { put("prop_widget_name", it) } ?: this
}
