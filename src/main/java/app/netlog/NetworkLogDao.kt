/*
 * Room Dao over the network_log table. It reads all rows or their count, inserts with REPLACE,
 * deletes given rows and trims by count.
 */
package app.netlog

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * 网络日志上报请求 Dao
 */
@Dao
interface NetworkLogDao {

    @Query("SELECT * FROM network_log")
    suspend fun getAllLogs(): List<NetworkLogEntity>

    @Query("SELECT COUNT(*) FROM network_log")
    suspend fun countLogs(): Int

    @Delete
    suspend fun deleteLogs(entities: List<NetworkLogEntity>)

    /**
     * A row whose id matches an existing one replaces it; a null id gets a generated key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLog(entity: NetworkLogEntity)

    /**
     * Deletes up to limit rows picked by the subquery; a limit of zero deletes nothing.
     */
    @Query("delete from network_log where id in (select id from network_log  limit :limit offset 0);")
    suspend fun deleteOldest(limit: Int)
}
