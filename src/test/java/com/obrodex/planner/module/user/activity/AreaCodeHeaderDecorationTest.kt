/*
 * Checks how AreaCodeHeaderDecoration splits a list into sections: the first N entries share one
 * heading, and the rest start a new section at each change of initial.
 */
package com.obrodex.planner.module.user.activity

import com.obrodex.base.TestApplication
import com.obrodex.planner.module.user.service.AreaCodeInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class AreaCodeHeaderDecorationTest {

    @Test
    fun topCodesShareOneHeadingAndTheRestGroupByInitial() {
        val codes = listOf("zhongguo", "xianggang", "aomen", "aodaliya", "meiguo")
            .map { AreaCodeInfo(pinyinInitial = it) }
        // With 2 top entries, positions 0 and 1 form the frequent section; aomen at 2 starts A,
        // aodaliya at 3 stays in A, and meiguo at 4 starts a new section.
        val decoration = AreaCodeHeaderDecoration(RuntimeEnvironment.getApplication(), codes, 2)

        assertEquals("Frequently used", decoration.getSectionTitle(1))
        assertEquals("A", decoration.getSectionTitle(3))
        assertTrue(decoration.isSectionStart(0))
        assertFalse(decoration.isSectionStart(1))
        assertTrue(decoration.isSectionStart(2))
        assertFalse(decoration.isSectionStart(3))
        assertTrue(decoration.isSectionStart(4))
    }
}
