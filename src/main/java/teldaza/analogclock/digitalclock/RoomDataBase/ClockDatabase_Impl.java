/*
 * Supplies the concrete ClockDatabase. It creates clock_table, checks an existing file's columns
 * against the expected schema, sets up change tracking for LiveData queries, clears the table on
 * request and hands out one ClockDao_Impl. createOpenHelper wraps a RoomOpenHelper whose delegate
 * Room calls as the database is created, opened, validated or rebuilt, then builds the SQLite
 * helper from the factory in the configuration. The column list in the CREATE statement and the
 * map in onValidateSchema describe the same schema and must be kept in agreement.
 */
package teldaza.analogclock.digitalclock.RoomDataBase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ClockDatabase_Impl extends ClockDatabase {
  // volatile makes the double-checked creation in clockDao visible across threads.
  private volatile ClockDao _clockDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries schema version 1, matching the @Database version. The strings passed
    // after the delegate are identity hashes that Room compares with the one stored in
    // room_master_table to detect a changed schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Booleans become INTEGER NOT NULL, Strings become nullable TEXT, and id autoincrements.
        // Any change here must be mirrored in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `clock_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timezoneid` TEXT, `country` TEXT, `stateorCity` TEXT, `timestamp` INTEGER NOT NULL, `gmt` TEXT, `showaswidget` INTEGER NOT NULL, `isdigital` INTEGER NOT NULL, `hrformat` INTEGER NOT NULL, `isGMT` INTEGER NOT NULL, `textcolor` INTEGER NOT NULL, `dialcolor` INTEGER NOT NULL, `dialNumbercolor` INTEGER NOT NULL, `hourhandcolor` INTEGER NOT NULL, `minhandcolor` INTEGER NOT NULL, `sechandcolor` INTEGER NOT NULL, `fontstyle` TEXT, `fontsize` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash must equal the identity hash passed to RoomOpenHelper, or Room treats
        // the file as holding a different schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2b0a1a654f7be53db0eb19e888ddebcd')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs during destructive migration: all rows are lost, then each registered callback gets
        // onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `clock_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Nothing else is done on create beyond forwarding to callbacks registered on the
            // builder, because createAllTables has already built the schema.
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open database for RoomDatabase, then starts the invalidation tracker that
        // drives LiveData re-queries, and only then notifies the builder's callbacks.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo and compares it with what TableInfo.read finds in the file.
      // A difference in any column's name, type, NOT NULL flag or primary key position fails the
      // check.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsClockTable = new HashMap<String, TableInfo.Column>(18);
        // The third argument is NOT NULL and the fourth is the primary key position: 1 for id and
        // 0 for every other column.
        _columnsClockTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("timezoneid", new TableInfo.Column("timezoneid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("stateorCity", new TableInfo.Column("stateorCity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("gmt", new TableInfo.Column("gmt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("showaswidget", new TableInfo.Column("showaswidget", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("isdigital", new TableInfo.Column("isdigital", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("hrformat", new TableInfo.Column("hrformat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("isGMT", new TableInfo.Column("isGMT", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("textcolor", new TableInfo.Column("textcolor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("dialcolor", new TableInfo.Column("dialcolor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("dialNumbercolor", new TableInfo.Column("dialNumbercolor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("hourhandcolor", new TableInfo.Column("hourhandcolor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("minhandcolor", new TableInfo.Column("minhandcolor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("sechandcolor", new TableInfo.Column("sechandcolor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("fontstyle", new TableInfo.Column("fontstyle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockTable.put("fontsize", new TableInfo.Column("fontsize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClockTable = new HashSet<TableInfo.ForeignKey>(0);
        // Both sets are empty because the entity declares no foreign keys or indices.
        final HashSet<TableInfo.Index> _indicesClockTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClockTable = new TableInfo("clock_table", _columnsClockTable, _foreignKeysClockTable, _indicesClockTable);
        final TableInfo _existingClockTable = TableInfo.read(_db, "clock_table");
        if (!_infoClockTable.equals(_existingClockTable)) {
          // A false result carries the expected and found table descriptions, so the mismatch can
          // be read from the error text.
          return new RoomOpenHelper.ValidationResult(false, "clock_table(teldaza.analogclock.digitalclock.Models.ClockModel).\n"
                  + " Expected:\n" + _infoClockTable + "\n"
                  + " Found:\n" + _existingClockTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2b0a1a654f7be53db0eb19e888ddebcd", "d6e733b0410dcdebff727443f6196486");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory taken from the configuration decides which SQLite implementation backs the
    // helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only clock_table is tracked, with no shadow tables or views. A write to it marks LiveData
    // queries on it as stale so they run again.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "clock_table");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread before any database work starts.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Deletes every row inside a transaction; the finally block ends the transaction even when
      // the delete fails.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `clock_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoints the write-ahead log, then runs VACUUM only when no outer transaction is open,
      // because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO class to the converter classes its implementation reports.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ClockDao.class, ClockDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ClockDao clockDao() {
    // Once the DAO exists, this returns it without locking. The null check is repeated under the
    // lock so two racing threads still create only one ClockDao_Impl.
    if (_clockDao != null) {
      return _clockDao;
    } else {
      synchronized(this) {
        if(_clockDao == null) {
          _clockDao = new ClockDao_Impl(this);
        }
        return _clockDao;
      }
    }
  }
}
