package com.obrodex.planner.module.cms.upgrade_management

/** How many times the upgrade dialog of upgrade [id] was shown on the day starting at [date] (ms). */
data class UpgradeRecord(
    val id: Int,
    var date: Long,
    var times: Int,
)
