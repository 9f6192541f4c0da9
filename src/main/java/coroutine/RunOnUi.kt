package coroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 在主线程执行block并返回其结果 */
suspend fun <T> runOnUi(block: suspend () -> T): T = withContext(Dispatchers.Main) { block() }
