/*
 * Supplies the user fields that SensorManager reads each time it builds dynamic super properties.
 */
package app.analytics

interface UserProfileSource {
    /**
     * When uin is null, the key is left out of that JSON object.
     */
    val uin: Long?
    val phoneNum: String
    val areaCode: String
}
