package upgrade

/** AppUpgradeInfo.updateType: a compelling upgrade blocks the app; a dialog one is offered popupNumber times a day. */
enum class UpgradeType(val value: Int) {
    COMPELLING(1),
    DIALOG(2),
}
