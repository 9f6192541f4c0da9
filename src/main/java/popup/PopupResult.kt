package popup

/** How a shown popup ended; `PopupChain.finish` stores it as the popup's status. */
enum class PopupResult(val status: PopupStatus) {
    COMPLETE_SUCCESS(PopupStatus.COMPLETE_SUCCESS),
}
