/*
 * Checks the two result-wrapping helpers. retryInvoke runs a block that fails twice and then
 * returns, and its exception handler sees each failure along with a flag. tryInvoke catches a
 * single throw into its result. AppConfig is initialised from the Robolectric application before
 * each test.
 */
package app.bus

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RetryTest {

    @Before
    fun setUp() = AppConfig.init(RuntimeEnvironment.getApplication())

    @Test
    fun retryInvokeTriesAgainAndKeepsTheLastFailure() = runBlocking {
        var calls = 0
        val lastFlags = mutableListOf<Boolean>()
        val result = retryInvoke(times = 3, exceptionHandler = { last, _ -> lastFlags.add(last) }) {
            // This line fails on calls 1 and 2 and returns on call 3, so the last of the three
            // tries succeeds.
            if (++calls < 3) throw IllegalStateException("try $calls")
            "ok"
        }
        assertEquals("ok", result.value)
        // The result keeps the value of the successful try and the exception of the last failed
        // try, try 2. Both handler calls were flagged not-last, because the final try did not
        // fail.
        assertEquals("try 2", result.exception?.message)
        assertEquals(listOf(false, false), lastFlags)
    }

    @Test
    fun tryInvokeHandsBackTheException() = runBlocking {
        val result = tryInvoke<String> { throw IllegalArgumentException("boom") }
        assertNull(result.value)
        assertEquals("boom", result.exception?.message)
    }
}
