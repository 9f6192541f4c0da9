/*
 * Lists the three theme choices with their stored labels; fromLabel maps any label it does not
 * recognise to LIGHT_MODE.
 */
package com.obrodex.stock.common

enum class ThemeMode(private val label: String) {

    LIGHT_MODE("Light"),

    DARK_MODE("Dark"),

    FOLLOW_SYSTEM_MODE("System");

    companion object {

        fun fromLabel(value: String) = when (value) {

            DARK_MODE.label -> DARK_MODE

            FOLLOW_SYSTEM_MODE.label -> FOLLOW_SYSTEM_MODE

            else -> LIGHT_MODE
        }
    }
}
