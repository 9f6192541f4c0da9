/*
 * Declares the Room schema with a single network-log entity at version 1000, exposing its DAO
 * through getItemDao.
 */
package com.obrodex.planner.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.netlog.NetworkLogDao
import app.netlog.NetworkLogEntity

@Database(entities = [NetworkLogEntity::class], version = 1000)
abstract class FHDataBase : RoomDatabase() {
    abstract fun getItemDao(): NetworkLogDao
}
