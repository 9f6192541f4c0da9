package upgrade

/** Download progress (0-100) of the upgrade package, posted on the EventBus by the download worker. */
data class UpgradeProgressEvent(val progress: Int)
