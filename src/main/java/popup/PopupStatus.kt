package popup

/** State of one popup (PopupKey) in the popup chain. */
enum class PopupStatus {
    /** wanted: shown as soon as every popup before it is complete */
    PENDING,

    /** not decided yet: the popups after it wait */
    LOADING,
    SHOWING,
    COMPLETE_SUCCESS,
    COMPLETE_SKIPPED,
    COMPLETE_ERROR;

    fun isComplete() = this == COMPLETE_SUCCESS || this == COMPLETE_SKIPPED || this == COMPLETE_ERROR
}
