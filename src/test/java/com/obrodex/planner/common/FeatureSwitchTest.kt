/*
 * Runs on TestApplication and checks that FeatureSwitch gives back the agreement flag and the
 * upgrade-popup counters it was given. The agreement flag must be false before anything sets it.
 */
package com.obrodex.planner.common

import com.obrodex.base.TestApplication
import com.obrodex.planner.module.cms.upgrade_management.UpgradeRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** FeatureSwitch keeps the agreement flag and the per-popup upgrade counters (JSON map) in its preferences. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class FeatureSwitchTest {
    @Test
    fun agreementAndUpgradeCountersPersist() {
        // Relies on a fresh state: no earlier code in this process has set the flag.
        assertFalse(FeatureSwitch.isUserAgreementAgreed())
        FeatureSwitch.setUserAgreementAgreed(true)
        // The map key 7 matches the record's first field. The record read back must compare equal
        // to the one written.
        FeatureSwitch.setUpgradePopupTimes(mapOf(7 to UpgradeRecord(7, 1000L, 2)))
        assertTrue(FeatureSwitch.isUserAgreementAgreed())
        assertEquals(UpgradeRecord(7, 1000L, 2), FeatureSwitch.getUpgradePopupTimes()[7])
    }
}
