/*
 * Exercises GlobalSetting's Moshi adapter and its merge. A JSON round trip must keep the server
 * configs and appVersionCode, and an explicit null version must be refused. merge returns false
 * for an update with the same version. For a higher version it returns true, adds new entries, and
 * keeps an existing URL where the update's URL is blank.
 */
package com.obrodex.planner.common.globalsetting

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class GlobalSettingTest {
    private val adapter = Moshi.Builder().build().adapter(GlobalSetting::class.java)

    @Test
    fun jsonAdapterReadsAndWritesTheServerConfigs() {
        // trimMargin strips the indentation and the leading "|" of the second line, leaving one
        // JSON document.
        val json = """{"serverConfigs":{"uc":{"url":"http://127.0.0.1:8080","ipList":[{"name":"a","ip":"127.0.0.1"}]}},
            |"version":3,"appVersionCode":10,"ipLocation":"HK"}""".trimMargin()
        val setting = adapter.fromJson(json)!!
        assertEquals(3, setting.version)
        assertEquals("HK", setting.ipLocation)
        assertEquals("127.0.0.1", setting.serverConfigs!!["uc"]!!.ipList!![0].ip)
        val again = adapter.fromJson(adapter.toJson(setting))!!
        // The map is compared after toJson and then fromJson, so the nested ipList entries must
        // survive the trip too.
        assertEquals(setting.serverConfigs, again.serverConfigs)
        assertEquals(10, again.appVersionCode)
    }

    @Test(expected = JsonDataException::class)
    fun aNullRequiredFieldIsRefused() {
        // version is required: an explicit null throws JsonDataException.
        adapter.fromJson("""{"version":null}""")
    }

    @Test
    fun mergeTakesANewVersionAndSkipsBlankUrls() {
        val old = adapter.fromJson("""{"serverConfigs":{"uc":{"url":"http://old"}},"version":1}""")!!
        // The same version 1 yields false.
        assertFalse(old.merge(adapter.fromJson("""{"version":1}""")))
        // Version 2, with a blank uc url and a new news entry.
        val update = adapter.fromJson("""{"serverConfigs":{"uc":{"url":""},"news":{"url":"http://news"}},"version":2}""")!!
        assertTrue(old.merge(update))
        assertEquals(2, old.version)
        // The old uc URL is kept because the incoming one is blank.
        assertEquals("http://old", old.serverConfigs!!["uc"]!!.url)
        assertEquals("http://news", old.serverConfigs!!["news"]!!.url)
        val withoutServers = adapter.fromJson("""{"version":1}""")!!
        // A setting with no serverConfigs still merges: the map is created and the news entry is
        // added.
        assertTrue(withoutServers.merge(update))
        assertEquals("http://news", withoutServers.serverConfigs!!["news"]!!.url)
    }
}
