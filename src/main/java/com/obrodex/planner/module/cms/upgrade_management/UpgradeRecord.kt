package com.obrodex.planner.module.cms.upgrade_management

/** How often the upgrade popup [id] was shown on the day starting at [date]. */
data class UpgradeRecord(
    var id: Int,
    var date: Long,
    var times: Int
)
