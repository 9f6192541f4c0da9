/*
 * Owns three executors behind a single instance kept by SingleManager, so releaseAll shuts them
 * all down through destroy. Only execute submits work, and it runs tasks one at a time in
 * submission order.
 */
package app.bus

import app.log.AppLogger
import com.obrodex.stock.base.Destroyable as IDestroyable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ThreadPoolMgr private constructor() : IDestroyable {
    private val tag = "ThreadPoolMgr"

    // 1. 核心参数：核心线程数 = 5，最大线程数 = 5，空闲线程存活时间 = 30秒（核心线程空闲超时也会销毁）
    private val threadPool: ThreadPoolExecutor = ThreadPoolExecutor(
        5,       // corePoolSize：核心线程数
        5,       // maximumPoolSize：最多创建 5 个线程（任务多了不会再新建）
        30L,     // keepAliveTime：空闲线程存活时间
        TimeUnit.SECONDS,
        LinkedBlockingQueue(), // workQueue：生产者-消费者的队列（无界，任务会一直排队）
        ThreadFactory { runnable ->
            Thread(runnable, "ThreadPoolMgr thread").also {
                // A new thread inherits daemon status and priority from the thread that creates
                // it, so both are reset here.
                if (it.isDaemon) {
                    it.isDaemon = false
                }
                if (it.priority != Thread.NORM_PRIORITY)
                    it.priority = Thread.NORM_PRIORITY
            }
        },   // threadFactory：线程工厂
    ).apply {
        // With core timeout allowed, all five threads can exit after 30 idle seconds and are
        // recreated when work arrives.
        allowCoreThreadTimeOut(true)
    }

    // 2. 单线程执行器（用于 execute 方法）
    private val serialExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private val backgroundExecutor: ExecutorService = Executors.newSingleThreadExecutor()


    /**
     * The executor rejects a null runnable, and any call after destroy, by throwing.
     */
    fun execute(runnable: Runnable?) {
        AppLogger.verbose(tag, serialExecutor.toString())
        serialExecutor.execute(runnable)
    }

    override fun destroy() {
         threadPool.shutdownNow()
         serialExecutor.shutdownNow()
        backgroundExecutor.shutdownNow()
    }

    companion object {
        fun getInstance(): ThreadPoolMgr {
            // Once releaseAll removes this instance, the next call builds a fresh one with new
            // executors.
            return SingleManager.getOrCreate<ThreadPoolMgr, ThreadPoolMgr>(ThreadPoolMgr::class.java, create = true)!!
        }
    }
}
