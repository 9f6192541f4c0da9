/*
 * Holds a nullable-String extension that is true only for an exact, case-sensitive "googleplay",
 * and false for null.
 */
package app.bus

object ConsentChecker {

    fun isGooglePlayChannel(channel: String?) = channel.isGooglePlay()

    fun String?.isGooglePlay(): Boolean {
        return this == "googleplay"
    }
}
