/*
 * Identifies which dialog button was clicked, passed to the builder's button listener.
 */
package ui.dialog

enum class ButtonType {
    NEUTRAL,
    NEGATIVE,
    POSITIVE
}
