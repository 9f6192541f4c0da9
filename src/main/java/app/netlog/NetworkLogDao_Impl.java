/*
 * Room access to the network_log table. Each suspend method wraps its work in a Callable handed to
 * CoroutinesRoom.execute: inserts and deletes run inside a transaction, while the two reads run a
 * query with a cancellation signal. The insertion and deletion adapters bind NetworkLogEntity
 * fields to the positional parameters of their SQL. deleteOldest reuses one shared statement that
 * it acquires and releases per call, and getAllLogs resolves each column index by name once before
 * turning rows into entities.
 */
package app.netlog;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** What room-compiler generates for {@link NetworkLogDao} (the build runs no annotation processing). */
public final class NetworkLogDao_Impl implements NetworkLogDao {
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE means an entity whose id already exists replaces that row instead of
   * failing.
   */
  private final EntityInsertionAdapter<NetworkLogEntity> __insertionAdapterOfNetworkLogEntity;

  private final EntityDeletionOrUpdateAdapter<NetworkLogEntity> __deletionAdapterOfNetworkLogEntity;

  /**
   * Reused across calls; each use must acquire and then release it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOldest;

  public NetworkLogDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNetworkLogEntity = new EntityInsertionAdapter<NetworkLogEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Fifteen columns and fifteen placeholders, bound by position in bind below; a new column
        // needs this list, bind and the getAllLogs constructor call changed together.
        return "INSERT OR REPLACE INTO `network_log` (`id`,`request_id`,`occr_time`,`platform`,`platform_version`,`net_type`,`version`,`lang_type`,`uin`,`type`,`url`,`code`,`response_body`,`name`,`extend_msg`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final NetworkLogEntity entity) {
        // A null id binds SQL NULL; otherwise the Long is unboxed for bindLong.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        bindText(statement, 2, entity.getRequestId());
        if (entity.getOccurTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getOccurTime());
        }
        bindText(statement, 4, entity.getPlatform());
        bindText(statement, 5, entity.getPlatformVersion());
        bindText(statement, 6, entity.getNetType());
        bindText(statement, 7, entity.getVersion());
        bindText(statement, 8, entity.getLangType());
        bindText(statement, 9, entity.getUin());
        bindText(statement, 10, entity.getType());
        bindText(statement, 11, entity.getUrl());
        bindText(statement, 12, entity.getCode());
        bindText(statement, 13, entity.getResponseBody());
        bindText(statement, 14, entity.getName());
        bindText(statement, 15, entity.getExtendMsg());
      }
    };
    // With a null id, `id = ?` compares against NULL, which in SQL matches no row.
    this.__deletionAdapterOfNetworkLogEntity = new EntityDeletionOrUpdateAdapter<NetworkLogEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `network_log` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final NetworkLogEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteOldest = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes as many rows as limit allows, taking the ids in the order the subquery returns
        // them, since it has no ORDER BY.
        return "delete from network_log where id in (select id from network_log  limit ? offset 0)";
      }
    };
  }

  /**
   * Binds a null string as SQL NULL and any other as text.
   */
  private static void bindText(final SupportSQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public Object deleteLogs(final List<NetworkLogEntity> entities, final Continuation<? super Unit> $completion) {
    // The true flag marks this as a write run in a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The order matters: an exception before setTransactionSuccessful leaves the transaction
        // unmarked, so endTransaction in finally rolls back every delete in the batch.
        __db.beginTransaction();
        try {
          // Runs the delete once per entity, all inside this one transaction.
          __deletionAdapterOfNetworkLogEntity.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertLog(final NetworkLogEntity entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfNetworkLogEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteOldest(final int limit, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquired outside the transaction and released in the outer finally, so it goes back even
        // if the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldest.acquire();
        // E.g. limit 100 removes up to 100 rows and 0 removes none; in SQLite a negative LIMIT has
        // no upper bound, so all rows would go.
        _stmt.bindLong(1, limit);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteOldest.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllLogs(final Continuation<? super List<NetworkLogEntity>> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM network_log", 0);
    // Lets a cancelled coroutine stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NetworkLogEntity>>() {
      @Override
      @NonNull
      public List<NetworkLogEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws IllegalArgumentException if a column is missing; indexes are resolved once, not
          // per row.
          final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _occurTime = CursorUtil.getColumnIndexOrThrow(_cursor, "occr_time");
          // This order fixes the _v positions used in the constructor call: _v[0] is request_id,
          // _v[12] is extend_msg.
          final String[] _text = {"request_id", "platform", "platform_version", "net_type", "version", "lang_type", "uin", "type", "url", "code", "response_body", "name", "extend_msg"};
          final int[] _index = new int[_text.length];
          for (int i = 0; i < _text.length; i++) {
            _index[i] = CursorUtil.getColumnIndexOrThrow(_cursor, _text[i]);
          }
          final List<NetworkLogEntity> _result = new ArrayList<NetworkLogEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String[] _v = new String[_text.length];
            for (int i = 0; i < _text.length; i++) {
              // NULL columns stay null instead of being read with getString.
              _v[i] = _cursor.isNull(_index[i]) ? null : _cursor.getString(_index[i]);
            }
            final Long _tmpId = _cursor.isNull(_id) ? null : _cursor.getLong(_id);
            final Long _tmpOccurTime = _cursor.isNull(_occurTime) ? null : _cursor.getLong(_occurTime);
            // Constructor order is id, request_id, occr_time and then the other twelve text
            // columns.
            _result.add(new NetworkLogEntity(_tmpId, _v[0], _tmpOccurTime, _v[1], _v[2], _v[3], _v[4], _v[5], _v[6], _v[7], _v[8], _v[9], _v[10], _v[11], _v[12]));
          }
          return _result;
        } finally {
          // Closes the cursor and returns the acquired query to Room's pool, on success or
          // failure.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object countLogs(final Continuation<? super Integer> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM network_log", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // COUNT(*) yields one row, 0 on an empty table; the fallback 0 covers a missing or NULL
          // value.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
