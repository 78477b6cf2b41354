/*
 * Stores, changes and reads clock rows in the SQLite table clock_table through Room, mapping each
 * row to and from a ClockModel with eighteen columns. The constructor builds three statement
 * adapters and one shared delete statement for writing. Each write method wraps its single
 * statement in its own transaction, so a failure rolls back only that write. Reads come in two
 * forms: two LiveData queries re-run whenever clock_table changes while they are observed, and two
 * list queries run once on the calling thread. All four reads convert rows the same way, so column
 * names, bind positions and the table schema must stay in step.
 */
package teldaza.analogclock.digitalclock.RoomDataBase;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import teldaza.analogclock.digitalclock.Models.ClockModel;

/**
 * Implements ClockDao for one RoomDatabase. The adapters and shared statement are tied to that
 * database when the object is built and are reused on every call, so an instance serves only that
 * database.
 */
public final class ClockDao_Impl implements ClockDao {
    /**
     * Database that every statement, transaction and tracked query in this class runs against.
     */
    private final RoomDatabase __db;

    /**
     * Insert adapter. Its bind positions 1 to 18 follow the column list in its SQL text, in that
     * order.
     */
    private final EntityInsertionAdapter<ClockModel> __insertionAdapterOfClockModel;

    /**
     * Delete adapter that finds rows by id alone, so the other fields of the model passed in play
     * no part.
     */
    private final EntityDeletionOrUpdateAdapter<ClockModel> __deletionAdapterOfClockModel;

    /**
     * Update adapter whose statement takes 19 parameters: the 18 new column values, then the id
     * used to find the row.
     */
    private final EntityDeletionOrUpdateAdapter<ClockModel> __updateAdapterOfClockModel;

    /**
     * Compiled delete-by-id statement that is handed out and taken back on each call, so it is not
     * compiled again every time.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteClockDataByID;

    /**
     * Only sets up the statement objects. The SQL is compiled later, when an adapter or the shared
     * statement first acquires it.
     */
    public ClockDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfClockModel = new EntityInsertionAdapter<ClockModel>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL and writes any other id as given. For
                // example, a model with id 0 binds 0 at position 1, but NULL reaches the id
                // column. OR ABORT makes a constraint clash fail this statement and throw.
                return "INSERT OR ABORT INTO `clock_table` (`id`,`timezoneid`,`country`,`stateorCity`,`timestamp`,`gmt`,`showaswidget`,`isdigital`,`hrformat`,`isGMT`,`textcolor`,`dialcolor`,`dialNumbercolor`,`hourhandcolor`,`minhandcolor`,`sechandcolor`,`fontstyle`,`fontsize`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ClockModel value) {
                // The id is bound unchanged. The nullif in the SQL, not this code, turns 0 into
                // NULL.
                stmt.bindLong(1, value.getId());
                // Each String column binds NULL when the field is null, because bindString rejects
                // null. The read methods turn SQL NULL back into a Java null.
                if (value.getTimezoneid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTimezoneid());
                }
                if (value.getCountry() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCountry());
                }
                if (value.getStateorCity() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getStateorCity());
                }
                // The timestamp is a primitive long, so it needs no null check.
                stmt.bindLong(5, value.getTimestamp());
                if (value.getGmt() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getGmt());
                }
                // Booleans are stored as 1 for true and 0 for false. The showaswidget=1 filters in
                // the read methods depend on true being exactly 1.
                final int _tmp;
                _tmp = value.isShowaswidget() ? 1 : 0;
                stmt.bindLong(7, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isIsdigital() ? 1 : 0;
                stmt.bindLong(8, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isHrformat() ? 1 : 0;
                stmt.bindLong(9, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.isGMT() ? 1 : 0;
                stmt.bindLong(10, _tmp_3);
                // Colour values are ints widened to long here and read back with getInt. Any int,
                // negative ones included, comes back unchanged: -1 is bound as the long -1 and
                // read as the int -1.
                stmt.bindLong(11, value.getTextcolor());
                stmt.bindLong(12, value.getDialcolor());
                stmt.bindLong(13, value.getDialNumbercolor());
                stmt.bindLong(14, value.getHourhandcolor());
                stmt.bindLong(15, value.getMinhandcolor());
                stmt.bindLong(16, value.getSechandcolor());
                if (value.getFontstyle() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getFontstyle());
                }
                // Position 18 is the last column. Adding a column means changing the SQL list,
                // this method, the update adapter and all four read loops together.
                stmt.bindLong(18, value.getFontsize());
            }
        };
        this.__deletionAdapterOfClockModel = new EntityDeletionOrUpdateAdapter<ClockModel>(__db) {
            @Override
            public String createQuery() {
                // Removes every row whose id equals the model's id. If no row matches, nothing is
                // deleted and nothing throws.
                return "DELETE FROM `clock_table` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ClockModel value) {
                // Only position 1 is bound, so a model that has just its id set is enough to
                // delete a row.
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfClockModel = new EntityDeletionOrUpdateAdapter<ClockModel>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint clash fail and throw. A model whose id matches no
                // row changes nothing, so this never inserts.
                return "UPDATE OR ABORT `clock_table` SET `id` = ?,`timezoneid` = ?,`country` = ?,`stateorCity` = ?,`timestamp` = ?,`gmt` = ?,`showaswidget` = ?,`isdigital` = ?,`hrformat` = ?,`isGMT` = ?,`textcolor` = ?,`dialcolor` = ?,`dialNumbercolor` = ?,`hourhandcolor` = ?,`minhandcolor` = ?,`sechandcolor` = ?,`fontstyle` = ?,`fontsize` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ClockModel value) {
                // Position 1 writes back the same id that position 19 uses to find the row, so the
                // row keeps its key.
                stmt.bindLong(1, value.getId());
                // Null handling matches the insert adapter, so an update can clear a text column
                // back to NULL.
                if (value.getTimezoneid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTimezoneid());
                }
                if (value.getCountry() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCountry());
                }
                if (value.getStateorCity() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getStateorCity());
                }
                stmt.bindLong(5, value.getTimestamp());
                if (value.getGmt() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getGmt());
                }
                // Same 1/0 encoding as the insert, so a row updated to show as a widget is then
                // picked up by the showaswidget=1 queries.
                final int _tmp;
                _tmp = value.isShowaswidget() ? 1 : 0;
                stmt.bindLong(7, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isIsdigital() ? 1 : 0;
                stmt.bindLong(8, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isHrformat() ? 1 : 0;
                stmt.bindLong(9, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.isGMT() ? 1 : 0;
                stmt.bindLong(10, _tmp_3);
                stmt.bindLong(11, value.getTextcolor());
                stmt.bindLong(12, value.getDialcolor());
                stmt.bindLong(13, value.getDialNumbercolor());
                stmt.bindLong(14, value.getHourhandcolor());
                stmt.bindLong(15, value.getMinhandcolor());
                stmt.bindLong(16, value.getSechandcolor());
                if (value.getFontstyle() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getFontstyle());
                }
                stmt.bindLong(18, value.getFontsize());
                // Position 19 feeds the WHERE clause. For example, a model with id 7 writes all
                // eighteen of its values over the row whose id is 7.
                stmt.bindLong(19, value.getId());
            }
        };
        // One compiled statement is shared across calls to deleteClockDataByID. Every acquire must
        // be paired with a release.
        this.__preparedStmtOfDeleteClockDataByID = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Each call binds the single id parameter again after acquiring this statement.
                final String _query = "DELETE FROM clock_table WHERE id= ?";
                return _query;
            }
        };
    }

    /**
     * setTransactionSuccessful is reached only if the insert returns normally. endTransaction in
     * finally then commits, or after an exception rolls back and lets the exception reach the
     * caller.
     */
    @Override
    public void insertClockData(final ClockModel clockModel) {
        // Throws at once if this blocking call is made from a thread bound to a suspending Room
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The new row's id is not returned from this method, so the caller learns it only by
            // reading the table again.
            __insertionAdapterOfClockModel.insert(clockModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The delete runs in its own transaction. A thrown error rolls it back before it reaches the
     * caller.
     */
    @Override
    public void deleteClockData(final ClockModel clockModel) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the model's id and runs the delete. It returns a count of affected
            // rows, which is dropped here, so deleting a clock that is not stored stays silent.
            __deletionAdapterOfClockModel.handle(clockModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The update runs in its own transaction, with the same commit-or-rollback pattern as the
     * insert and delete.
     */
    @Override
    public void updateClockData(final ClockModel clockModel) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // When no row has the model's id, the affected count is 0 and nothing else happens.
            __updateAdapterOfClockModel.handle(clockModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The shared statement is acquired before the transaction starts. It is released last in
     * finally, after endTransaction, so it is returned even when the delete throws.
     */
    @Override
    public void deleteClockDataByID(final int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteClockDataByID.acquire();
        // The statement has one parameter, and the int id is widened to long to bind it.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            // Returns how many rows were removed, which is discarded. An unknown id removes 0 rows
            // without error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release lets the next call reuse this compiled statement. A statement that is never
            // released forces later calls to compile a new one.
            __preparedStmtOfDeleteClockDataByID.release(_stmt);
        }
    }

    /**
     * Returns a LiveData that runs the query on Room's query executor while it is observed. Room's
     * invalidation tracker runs it again whenever clock_table changes, so inserts, updates and
     * deletes made through this class reach observers.
     */
    @Override
    public LiveData<List<ClockModel>> getAllClockData() {
        final String _sql = "SELECT * FROM clock_table";
        // The query takes no arguments. It is kept for the whole life of the LiveData, because the
        // callable below re-runs it on every refresh.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table list ties refreshes to writes on clock_table. The false flag means each run is
        // not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"clock_table"}, false, new Callable<List<ClockModel>>() {
            @Override
            public List<ClockModel> call() throws Exception {
                // Each run opens a new cursor and closes it in finally, so the statement is the
                // only thing shared between runs.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name on each run. getColumnIndexOrThrow
                    // throws IllegalArgumentException if a column is missing, which is how a
                    // mismatch between this code and the table shows up.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTimezoneid = CursorUtil.getColumnIndexOrThrow(_cursor, "timezoneid");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
                    final int _cursorIndexOfStateorCity = CursorUtil.getColumnIndexOrThrow(_cursor, "stateorCity");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfGmt = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt");
                    final int _cursorIndexOfShowaswidget = CursorUtil.getColumnIndexOrThrow(_cursor, "showaswidget");
                    final int _cursorIndexOfIsdigital = CursorUtil.getColumnIndexOrThrow(_cursor, "isdigital");
                    final int _cursorIndexOfHrformat = CursorUtil.getColumnIndexOrThrow(_cursor, "hrformat");
                    final int _cursorIndexOfIsGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "isGMT");
                    final int _cursorIndexOfTextcolor = CursorUtil.getColumnIndexOrThrow(_cursor, "textcolor");
                    final int _cursorIndexOfDialcolor = CursorUtil.getColumnIndexOrThrow(_cursor, "dialcolor");
                    final int _cursorIndexOfDialNumbercolor = CursorUtil.getColumnIndexOrThrow(_cursor, "dialNumbercolor");
                    final int _cursorIndexOfHourhandcolor = CursorUtil.getColumnIndexOrThrow(_cursor, "hourhandcolor");
                    final int _cursorIndexOfMinhandcolor = CursorUtil.getColumnIndexOrThrow(_cursor, "minhandcolor");
                    final int _cursorIndexOfSechandcolor = CursorUtil.getColumnIndexOrThrow(_cursor, "sechandcolor");
                    final int _cursorIndexOfFontstyle = CursorUtil.getColumnIndexOrThrow(_cursor, "fontstyle");
                    final int _cursorIndexOfFontsize = CursorUtil.getColumnIndexOrThrow(_cursor, "fontsize");
                    // The list is sized to the row count. With no rows the loop is skipped and an
                    // empty list, not null, is delivered.
                    final List<ClockModel> _result = new ArrayList<ClockModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpTimezoneid;
                        // Each nullable text column is checked with isNull first, so SQL NULL
                        // reaches the model as null.
                        if (_cursor.isNull(_cursorIndexOfTimezoneid)) {
                            _tmpTimezoneid = null;
                        } else {
                            _tmpTimezoneid = _cursor.getString(_cursorIndexOfTimezoneid);
                        }
                        final String _tmpCountry;
                        if (_cursor.isNull(_cursorIndexOfCountry)) {
                            _tmpCountry = null;
                        } else {
                            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        }
                        final String _tmpStateorCity;
                        if (_cursor.isNull(_cursorIndexOfStateorCity)) {
                            _tmpStateorCity = null;
                        } else {
                            _tmpStateorCity = _cursor.getString(_cursorIndexOfStateorCity);
                        }
                        // The timestamp is read as a full long, matching how it was bound.
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        final String _tmpGmt;
                        if (_cursor.isNull(_cursorIndexOfGmt)) {
                            _tmpGmt = null;
                        } else {
                            _tmpGmt = _cursor.getString(_cursorIndexOfGmt);
                        }
                        final boolean _tmpShowaswidget;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfShowaswidget);
                        // Any nonzero value reads as true: 1 or 2 gives true, and only 0 gives
                        // false.
                        _tmpShowaswidget = _tmp != 0;
                        final boolean _tmpIsdigital;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsdigital);
                        _tmpIsdigital = _tmp_1 != 0;
                        // The seven-argument constructor takes only these fields. The id and the
                        // ten remaining columns are set afterwards through setters, replacing
                        // whatever the constructor gave them.
                        final ClockModel _item = new ClockModel(_tmpTimezoneid,_tmpCountry,_tmpStateorCity,_tmpTimestamp,_tmpGmt,_tmpShowaswidget,_tmpIsdigital);
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        final boolean _tmpHrformat;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfHrformat);
                        _tmpHrformat = _tmp_2 != 0;
                        _item.setHrformat(_tmpHrformat);
                        final boolean _tmpIsGMT;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsGMT);
                        _tmpIsGMT = _tmp_3 != 0;
                        _item.setGMT(_tmpIsGMT);
                        // Colour ints are read straight back. They were bound as longs but fit in
                        // an int, so nothing is lost.
                        final int _tmpTextcolor;
                        _tmpTextcolor = _cursor.getInt(_cursorIndexOfTextcolor);
                        _item.setTextcolor(_tmpTextcolor);
                        final int _tmpDialcolor;
                        _tmpDialcolor = _cursor.getInt(_cursorIndexOfDialcolor);
                        _item.setDialcolor(_tmpDialcolor);
                        final int _tmpDialNumbercolor;
                        _tmpDialNumbercolor = _cursor.getInt(_cursorIndexOfDialNumbercolor);
                        _item.setDialNumbercolor(_tmpDialNumbercolor);
                        final int _tmpHourhandcolor;
                        _tmpHourhandcolor = _cursor.getInt(_cursorIndexOfHourhandcolor);
                        _item.setHourhandcolor(_tmpHourhandcolor);
                        final int _tmpMinhandcolor;
                        _tmpMinhandcolor = _cursor.getInt(_cursorIndexOfMinhandcolor);
                        _item.setMinhandcolor(_tmpMinhandcolor);
                        final int _tmpSechandcolor;
                        _tmpSechandcolor = _cursor.getInt(_cursorIndexOfSechandcolor);
                        _item.setSechandcolor(_tmpSechandcolor);
                        // fontstyle is the only text column set through a setter, and it keeps
                        // NULL as null like the constructor arguments.
                        final String _tmpFontstyle;
                        if (_cursor.isNull(_cursorIndexOfFontstyle)) {
                            _tmpFontstyle = null;
                        } else {
                            _tmpFontstyle = _cursor.getString(_cursorIndexOfFontstyle);
                        }
                        _item.setFontstyle(_tmpFontstyle);
                        final int _tmpFontsize;
                        _tmpFontsize = _cursor.getInt(_cursorIndexOfFontsize);
                        _item.setFontsize(_tmpFontsize);
                        // Rows are added in cursor order. The SQL has no ORDER BY, so the order is
                        // whatever SQLite returns.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled query is released only when this callable is garbage-collected, because
            // the LiveData may re-run it any number of times until then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Works like getAllClockData but returns only rows whose showaswidget column equals 1. Any
     * write to clock_table re-runs it, even one that touches only rows it leaves out.
     */
    @Override
    public LiveData<List<ClockModel>> getAllShowWidgetClockData() {
        // The filter matches exactly 1, the value both adapters bind for a true showaswidget.
        final String _sql = "SELECT * FROM clock_table WHERE showaswidget=1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"clock_table"}, false, new Callable<List<ClockModel>>() {
            @Override
            public List<ClockModel> call() throws Exception {
                // Runs on each refresh. When no row passes the filter, the cursor is empty and an
                // empty list is delivered.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTimezoneid = CursorUtil.getColumnIndexOrThrow(_cursor, "timezoneid");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
                    final int _cursorIndexOfStateorCity = CursorUtil.getColumnIndexOrThrow(_cursor, "stateorCity");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfGmt = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt");
                    final int _cursorIndexOfShowaswidget = CursorUtil.getColumnIndexOrThrow(_cursor, "showaswidget");
                    final int _cursorIndexOfIsdigital = CursorUtil.getColumnIndexOrThrow(_cursor, "isdigital");
                    final int _cursorIndexOfHrformat = CursorUtil.getColumnIndexOrThrow(_cursor, "hrformat");
                    final int _cursorIndexOfIsGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "isGMT");
                    final int _cursorIndexOfTextcolor = CursorUtil.getColumnIndexOrThrow(_cursor, "textcolor");
                    final int _cursorIndexOfDialcolor = CursorUtil.getColumnIndexOrThrow(_cursor, "dialcolor");
                    final int _cursorIndexOfDialNumbercolor = CursorUtil.getColumnIndexOrThrow(_cursor, "dialNumbercolor");
                    final int _cursorIndexOfHourhandcolor = CursorUtil.getColumnIndexOrThrow(_cursor, "hourhandcolor");
                    final int _cursorIndexOfMinhandcolor = CursorUtil.getColumnIndexOrThrow(_cursor, "minhandcolor");
                    final int _cursorIndexOfSechandcolor = CursorUtil.getColumnIndexOrThrow(_cursor, "sechandcolor");
                    final int _cursorIndexOfFontstyle = CursorUtil.getColumnIndexOrThrow(_cursor, "fontstyle");
                    final int _cursorIndexOfFontsize = CursorUtil.getColumnIndexOrThrow(_cursor, "fontsize");
                    final List<ClockModel> _result = new ArrayList<ClockModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpTimezoneid;
                        if (_cursor.isNull(_cursorIndexOfTimezoneid)) {
                            _tmpTimezoneid = null;
                        } else {
                            _tmpTimezoneid = _cursor.getString(_cursorIndexOfTimezoneid);
                        }
                        final String _tmpCountry;
                        if (_cursor.isNull(_cursorIndexOfCountry)) {
                            _tmpCountry = null;
                        } else {
                            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        }
                        final String _tmpStateorCity;
                        if (_cursor.isNull(_cursorIndexOfStateorCity)) {
                            _tmpStateorCity = null;
                        } else {
                            _tmpStateorCity = _cursor.getString(_cursorIndexOfStateorCity);
                        }
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        final String _tmpGmt;
                        if (_cursor.isNull(_cursorIndexOfGmt)) {
                            _tmpGmt = null;
                        } else {
                            _tmpGmt = _cursor.getString(_cursorIndexOfGmt);
                        }
                        final boolean _tmpShowaswidget;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfShowaswidget);
                        // The filter leaves only rows holding 1, so every model this query returns
                        // has showaswidget true.
                        _tmpShowaswidget = _tmp != 0;
                        final boolean _tmpIsdigital;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsdigital);
                        _tmpIsdigital = _tmp_1 != 0;
                        // Built the same way as in getAllClockData: constructor first, then id and
                        // the other ten columns through setters.
                        final ClockModel _item = new ClockModel(_tmpTimezoneid,_tmpCountry,_tmpStateorCity,_tmpTimestamp,_tmpGmt,_tmpShowaswidget,_tmpIsdigital);
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        final boolean _tmpHrformat;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfHrformat);
                        _tmpHrformat = _tmp_2 != 0;
                        _item.setHrformat(_tmpHrformat);
                        final boolean _tmpIsGMT;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsGMT);
                        _tmpIsGMT = _tmp_3 != 0;
                        _item.setGMT(_tmpIsGMT);
                        final int _tmpTextcolor;
                        _tmpTextcolor = _cursor.getInt(_cursorIndexOfTextcolor);
                        _item.setTextcolor(_tmpTextcolor);
                        final int _tmpDialcolor;
                        _tmpDialcolor = _cursor.getInt(_cursorIndexOfDialcolor);
                        _item.setDialcolor(_tmpDialcolor);
                        final int _tmpDialNumbercolor;
                        _tmpDialNumbercolor = _cursor.getInt(_cursorIndexOfDialNumbercolor);
                        _item.setDialNumbercolor(_tmpDialNumbercolor);
                        final int _tmpHourhandcolor;
                        _tmpHourhandcolor = _cursor.getInt(_cursorIndexOfHourhandcolor);
                        _item.setHourhandcolor(_tmpHourhandcolor);
                        final int _tmpMinhandcolor;
                        _tmpMinhandcolor = _cursor.getInt(_cursorIndexOfMinhandcolor);
                        _item.setMinhandcolor(_tmpMinhandcolor);
                        final int _tmpSechandcolor;
                        _tmpSechandcolor = _cursor.getInt(_cursorIndexOfSechandcolor);
                        _item.setSechandcolor(_tmpSechandcolor);
                        // The same null handling for fontstyle as in the unfiltered query.
                        final String _tmpFontstyle;
                        if (_cursor.isNull(_cursorIndexOfFontstyle)) {
                            _tmpFontstyle = null;
                        } else {
                            _tmpFontstyle = _cursor.getString(_cursorIndexOfFontstyle);
                        }
                        _item.setFontstyle(_tmpFontstyle);
                        final int _tmpFontsize;
                        _tmpFontsize = _cursor.getInt(_cursorIndexOfFontsize);
                        _item.setFontsize(_tmpFontsize);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The same deferred release as in getAllClockData, tied to the life of this callable.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Runs the full-table query once on the calling thread and returns a plain list. Unlike
     * getAllClockData, later writes do not refresh the result, so the caller must call again to
     * see changes.
     */
    @Override
    public List<ClockModel> getAllClockDataForWidget() {
        final String _sql = "SELECT * FROM clock_table";
        // The pooled query is released in the finally block after the cursor is closed, because
        // nothing uses it after this call.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The same suspending-transaction guard as the write methods, because this read blocks the
        // calling thread.
        __db.assertNotSuspendingTransaction();
        // The null argument means no cancellation signal, so the query runs to completion once
        // started.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTimezoneid = CursorUtil.getColumnIndexOrThrow(_cursor, "timezoneid");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfStateorCity = CursorUtil.getColumnIndexOrThrow(_cursor, "stateorCity");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfGmt = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt");
            final int _cursorIndexOfShowaswidget = CursorUtil.getColumnIndexOrThrow(_cursor, "showaswidget");
            final int _cursorIndexOfIsdigital = CursorUtil.getColumnIndexOrThrow(_cursor, "isdigital");
            final int _cursorIndexOfHrformat = CursorUtil.getColumnIndexOrThrow(_cursor, "hrformat");
            final int _cursorIndexOfIsGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "isGMT");
            final int _cursorIndexOfTextcolor = CursorUtil.getColumnIndexOrThrow(_cursor, "textcolor");
            final int _cursorIndexOfDialcolor = CursorUtil.getColumnIndexOrThrow(_cursor, "dialcolor");
            final int _cursorIndexOfDialNumbercolor = CursorUtil.getColumnIndexOrThrow(_cursor, "dialNumbercolor");
            final int _cursorIndexOfHourhandcolor = CursorUtil.getColumnIndexOrThrow(_cursor, "hourhandcolor");
            final int _cursorIndexOfMinhandcolor = CursorUtil.getColumnIndexOrThrow(_cursor, "minhandcolor");
            final int _cursorIndexOfSechandcolor = CursorUtil.getColumnIndexOrThrow(_cursor, "sechandcolor");
            final int _cursorIndexOfFontstyle = CursorUtil.getColumnIndexOrThrow(_cursor, "fontstyle");
            final int _cursorIndexOfFontsize = CursorUtil.getColumnIndexOrThrow(_cursor, "fontsize");
            // The same row-to-model conversion as the LiveData queries. A change to the table's
            // columns has to be made in all four copies.
            final List<ClockModel> _result = new ArrayList<ClockModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpTimezoneid;
                if (_cursor.isNull(_cursorIndexOfTimezoneid)) {
                    _tmpTimezoneid = null;
                } else {
                    _tmpTimezoneid = _cursor.getString(_cursorIndexOfTimezoneid);
                }
                final String _tmpCountry;
                if (_cursor.isNull(_cursorIndexOfCountry)) {
                    _tmpCountry = null;
                } else {
                    _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                }
                final String _tmpStateorCity;
                if (_cursor.isNull(_cursorIndexOfStateorCity)) {
                    _tmpStateorCity = null;
                } else {
                    _tmpStateorCity = _cursor.getString(_cursorIndexOfStateorCity);
                }
                // Reads the long timestamp before building the model, since the constructor needs
                // it.
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final String _tmpGmt;
                if (_cursor.isNull(_cursorIndexOfGmt)) {
                    _tmpGmt = null;
                } else {
                    _tmpGmt = _cursor.getString(_cursorIndexOfGmt);
                }
                final boolean _tmpShowaswidget;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfShowaswidget);
                _tmpShowaswidget = _tmp != 0;
                final boolean _tmpIsdigital;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsdigital);
                _tmpIsdigital = _tmp_1 != 0;
                final ClockModel _item = new ClockModel(_tmpTimezoneid,_tmpCountry,_tmpStateorCity,_tmpTimestamp,_tmpGmt,_tmpShowaswidget,_tmpIsdigital);
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                final boolean _tmpHrformat;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfHrformat);
                _tmpHrformat = _tmp_2 != 0;
                _item.setHrformat(_tmpHrformat);
                final boolean _tmpIsGMT;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsGMT);
                _tmpIsGMT = _tmp_3 != 0;
                _item.setGMT(_tmpIsGMT);
                // The colour setters run after the constructor, in column order.
                final int _tmpTextcolor;
                _tmpTextcolor = _cursor.getInt(_cursorIndexOfTextcolor);
                _item.setTextcolor(_tmpTextcolor);
                final int _tmpDialcolor;
                _tmpDialcolor = _cursor.getInt(_cursorIndexOfDialcolor);
                _item.setDialcolor(_tmpDialcolor);
                final int _tmpDialNumbercolor;
                _tmpDialNumbercolor = _cursor.getInt(_cursorIndexOfDialNumbercolor);
                _item.setDialNumbercolor(_tmpDialNumbercolor);
                final int _tmpHourhandcolor;
                _tmpHourhandcolor = _cursor.getInt(_cursorIndexOfHourhandcolor);
                _item.setHourhandcolor(_tmpHourhandcolor);
                final int _tmpMinhandcolor;
                _tmpMinhandcolor = _cursor.getInt(_cursorIndexOfMinhandcolor);
                _item.setMinhandcolor(_tmpMinhandcolor);
                final int _tmpSechandcolor;
                _tmpSechandcolor = _cursor.getInt(_cursorIndexOfSechandcolor);
                _item.setSechandcolor(_tmpSechandcolor);
                final String _tmpFontstyle;
                if (_cursor.isNull(_cursorIndexOfFontstyle)) {
                    _tmpFontstyle = null;
                } else {
                    _tmpFontstyle = _cursor.getString(_cursorIndexOfFontstyle);
                }
                _item.setFontstyle(_tmpFontstyle);
                final int _tmpFontsize;
                _tmpFontsize = _cursor.getInt(_cursorIndexOfFontsize);
                _item.setFontsize(_tmpFontsize);
                _result.add(_item);
            }
            // A new list on every call, so the caller can keep or change it without touching the
            // database.
            return _result;
        } finally {
            // The cursor is closed before the statement is released, undoing the steps in the
            // reverse order they were taken.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * One-shot, blocking counterpart of getAllShowWidgetClockData. It returns only rows whose
     * showaswidget column is 1, read once on the calling thread.
     */
    @Override
    public List<ClockModel> getShowWidgetClockDataForWidget() {
        // For example, with three stored clocks whose showaswidget values are 1, 0 and 1, two
        // models come back, in the order SQLite yields them.
        final String _sql = "SELECT * FROM clock_table WHERE showaswidget=1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Any exception while reading still reaches the finally block, which closes the cursor and
        // returns the statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTimezoneid = CursorUtil.getColumnIndexOrThrow(_cursor, "timezoneid");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfStateorCity = CursorUtil.getColumnIndexOrThrow(_cursor, "stateorCity");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfGmt = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt");
            final int _cursorIndexOfShowaswidget = CursorUtil.getColumnIndexOrThrow(_cursor, "showaswidget");
            final int _cursorIndexOfIsdigital = CursorUtil.getColumnIndexOrThrow(_cursor, "isdigital");
            final int _cursorIndexOfHrformat = CursorUtil.getColumnIndexOrThrow(_cursor, "hrformat");
            final int _cursorIndexOfIsGMT = CursorUtil.getColumnIndexOrThrow(_cursor, "isGMT");
            final int _cursorIndexOfTextcolor = CursorUtil.getColumnIndexOrThrow(_cursor, "textcolor");
            final int _cursorIndexOfDialcolor = CursorUtil.getColumnIndexOrThrow(_cursor, "dialcolor");
            final int _cursorIndexOfDialNumbercolor = CursorUtil.getColumnIndexOrThrow(_cursor, "dialNumbercolor");
            final int _cursorIndexOfHourhandcolor = CursorUtil.getColumnIndexOrThrow(_cursor, "hourhandcolor");
            final int _cursorIndexOfMinhandcolor = CursorUtil.getColumnIndexOrThrow(_cursor, "minhandcolor");
            final int _cursorIndexOfSechandcolor = CursorUtil.getColumnIndexOrThrow(_cursor, "sechandcolor");
            final int _cursorIndexOfFontstyle = CursorUtil.getColumnIndexOrThrow(_cursor, "fontstyle");
            final int _cursorIndexOfFontsize = CursorUtil.getColumnIndexOrThrow(_cursor, "fontsize");
            final List<ClockModel> _result = new ArrayList<ClockModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpTimezoneid;
                if (_cursor.isNull(_cursorIndexOfTimezoneid)) {
                    _tmpTimezoneid = null;
                } else {
                    _tmpTimezoneid = _cursor.getString(_cursorIndexOfTimezoneid);
                }
                final String _tmpCountry;
                if (_cursor.isNull(_cursorIndexOfCountry)) {
                    _tmpCountry = null;
                } else {
                    _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                }
                final String _tmpStateorCity;
                if (_cursor.isNull(_cursorIndexOfStateorCity)) {
                    _tmpStateorCity = null;
                } else {
                    _tmpStateorCity = _cursor.getString(_cursorIndexOfStateorCity);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final String _tmpGmt;
                if (_cursor.isNull(_cursorIndexOfGmt)) {
                    _tmpGmt = null;
                } else {
                    _tmpGmt = _cursor.getString(_cursorIndexOfGmt);
                }
                final boolean _tmpShowaswidget;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfShowaswidget);
                // Always true here, because the filter passes only rows holding 1.
                _tmpShowaswidget = _tmp != 0;
                final boolean _tmpIsdigital;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsdigital);
                _tmpIsdigital = _tmp_1 != 0;
                final ClockModel _item = new ClockModel(_tmpTimezoneid,_tmpCountry,_tmpStateorCity,_tmpTimestamp,_tmpGmt,_tmpShowaswidget,_tmpIsdigital);
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                final boolean _tmpHrformat;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfHrformat);
                _tmpHrformat = _tmp_2 != 0;
                _item.setHrformat(_tmpHrformat);
                final boolean _tmpIsGMT;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsGMT);
                _tmpIsGMT = _tmp_3 != 0;
                _item.setGMT(_tmpIsGMT);
                // The colour columns are copied as stored. The widget filter does not change them.
                final int _tmpTextcolor;
                _tmpTextcolor = _cursor.getInt(_cursorIndexOfTextcolor);
                _item.setTextcolor(_tmpTextcolor);
                final int _tmpDialcolor;
                _tmpDialcolor = _cursor.getInt(_cursorIndexOfDialcolor);
                _item.setDialcolor(_tmpDialcolor);
                final int _tmpDialNumbercolor;
                _tmpDialNumbercolor = _cursor.getInt(_cursorIndexOfDialNumbercolor);
                _item.setDialNumbercolor(_tmpDialNumbercolor);
                final int _tmpHourhandcolor;
                _tmpHourhandcolor = _cursor.getInt(_cursorIndexOfHourhandcolor);
                _item.setHourhandcolor(_tmpHourhandcolor);
                final int _tmpMinhandcolor;
                _tmpMinhandcolor = _cursor.getInt(_cursorIndexOfMinhandcolor);
                _item.setMinhandcolor(_tmpMinhandcolor);
                final int _tmpSechandcolor;
                _tmpSechandcolor = _cursor.getInt(_cursorIndexOfSechandcolor);
                _item.setSechandcolor(_tmpSechandcolor);
                final String _tmpFontstyle;
                if (_cursor.isNull(_cursorIndexOfFontstyle)) {
                    _tmpFontstyle = null;
                } else {
                    _tmpFontstyle = _cursor.getString(_cursorIndexOfFontstyle);
                }
                _item.setFontstyle(_tmpFontstyle);
                final int _tmpFontsize;
                _tmpFontsize = _cursor.getInt(_cursorIndexOfFontsize);
                _item.setFontsize(_tmpFontsize);
                _result.add(_item);
            }
            // Returns an empty list, not null, when no clock is marked for the widget.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reports the type converters this DAO needs. The list is empty because every column maps
     * directly to an int, long, boolean or String field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
