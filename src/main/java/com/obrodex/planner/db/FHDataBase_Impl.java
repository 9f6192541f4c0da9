/*
 * Builds the Room database that holds a single table, network_log, and hands out its DAO.
 * createOpenHelper wraps a RoomOpenHelper delegate in the configured SQLite open-helper factory.
 * On first open the delegate creates the table and the identity-hash row. On destructive migration
 * it drops the table. On open it records the database and starts invalidation tracking. During
 * validation it compares the live table with the expected column set. getItemDao creates one DAO
 * per database instance, lazily.
 */
package com.obrodex.planner.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.netlog.NetworkLogDao;
import app.netlog.NetworkLogDao_Impl;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/** What room-compiler generates for {@link FHDataBase} (the build runs no annotation processing). */
public final class FHDataBase_Impl extends FHDataBase {
  /**
   * Volatile so that the unlocked null check in getItemDao sees a fully published DAO; it is
   * written only inside the synchronized block.
   */
  private volatile NetworkLogDao _networkLogDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 1000 is the schema version handed to RoomOpenHelper. The two strings after the delegate are
    // the identity hash and the legacy hash that it checks against room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1000) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF NOT EXISTS makes a re-run harmless. id is an INTEGER PRIMARY KEY, so SQLite assigns
        // it when an insert leaves it null, and AUTOINCREMENT stops the ids of deleted rows from
        // being reused.
        db.execSQL("CREATE TABLE IF NOT EXISTS `network_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `request_id` TEXT, `occr_time` INTEGER, `platform` TEXT, `platform_version` TEXT, `net_type` TEXT, `version` TEXT, `lang_type` TEXT, `uin` TEXT, `type` TEXT, `url` TEXT, `code` TEXT, `response_body` TEXT, `name` TEXT, `extend_msg` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one hash row, even when createAllTables runs again after
        // a destructive migration.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'network_log_1000')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `network_log`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Set first, so the instance holds the open database before invalidation tracking starts
        // and before the registered callbacks run.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Drops any FTS sync triggers before a migration runs; this schema defines no FTS table of
        // its own.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(15);
        // id is the only primary-key column, at key position 1. notNull is false to match the
        // CREATE TABLE, which does not declare it NOT NULL.
        _columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        String[] _text = {"request_id", "platform", "platform_version", "net_type", "version", "lang_type", "uin", "type", "url", "code", "response_body", "name", "extend_msg"};
        for (String _name : _text) {
          // All thirteen TEXT columns share type, nullability and non-key position, so one loop
          // adds them; with id and occr_time that makes the fifteen columns the map was sized for.
          _columns.put(_name, new TableInfo.Column(_name, "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        _columns.put("occr_time", new TableInfo.Column("occr_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo("network_log", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(db, "network_log");
        // TableInfo equality compares the columns, foreign keys and indices. Any extra, missing or
        // retyped column fails validation, and the message carries both table descriptions.
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "network_log(app.netlog.NetworkLogEntity).\n Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "network_log_1000", "network_log_1000");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Only network_log is observed, with no shadow tables and no views.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "network_log");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread, because the delete, the checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `network_log`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally after the transaction ends, so the WAL is checkpointed even when the
      // delete failed. The cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NetworkLogDao getItemDao() {
    // Double-checked locking: once the DAO exists, this path takes no lock. The second check
    // inside the lock stops two threads from each creating a DAO.
    if (_networkLogDao != null) {
      return _networkLogDao;
    } else {
      synchronized (this) {
        if (_networkLogDao == null) {
          _networkLogDao = new NetworkLogDao_Impl(this);
        }
        return _networkLogDao;
      }
    }
  }
}
