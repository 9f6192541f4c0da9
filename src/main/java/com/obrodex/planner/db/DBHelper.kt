/*
 * Builds one Room database for the app the first time this object is accessed. A version change
 * with no migration drops and recreates the tables instead of failing. The create, open and
 * destructive-migration events are only logged.
 */
package com.obrodex.planner.db

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.obrodex.stock.base.BaseApplication
import app.log.AppLogger

object DBHelper {

    /**
     * Reads BaseApplication.appContext when DBHelper is first touched, so that context must
     * already be set before any database use.
     */
    val database: FHDataBase = Room.databaseBuilder(BaseApplication.appContext, FHDataBase::class.java, "database-name")
        .fallbackToDestructiveMigration()
        .addCallback(object : RoomDatabase.Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)
                AppLogger.info("DBHelper", "onCreate")
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                super.onOpen(db)
                AppLogger.info("DBHelper", "onOpen")
            }

            override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                super.onDestructiveMigration(db)
                AppLogger.info("DBHelper", "onDestructiveMigration")
            }
        })
        .build()

}
