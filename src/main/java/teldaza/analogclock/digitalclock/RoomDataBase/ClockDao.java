/*
 * Declares the operations Room implements on clock_table: insert, update, delete by object or by
 * id, and reads of all rows or only rows with showaswidget set. Each read comes as a LiveData that
 * re-emits after table changes and as a plain List returned directly.
 */
package teldaza.analogclock.digitalclock.RoomDataBase;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import teldaza.analogclock.digitalclock.Models.ClockModel;

@Dao
public interface ClockDao {
    /**
     * IGNORE skips a row whose id already exists instead of replacing it or throwing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertClockData(ClockModel clock);

    @Update
    void updateClockData(ClockModel clockModel);

    @Delete
    void deleteClockData(ClockModel clockModel);

    @Query("DELETE FROM clock_table WHERE id=:clockid")
    void deleteClockDataByID(int clockid);


    @Query("SELECT * FROM clock_table")
    LiveData<List<ClockModel>> getAllClockData();


    /**
     * This runs synchronously, and the builder in ClockDatabase does not allow main-thread
     * queries, so calling it from the main thread throws.
     */
    @Query("SELECT * FROM clock_table")
    List<ClockModel> getAllClockDataForWidget();


    @Query("SELECT * FROM clock_table where showaswidget = '1'")
    LiveData<List<ClockModel>> getAllShowWidgetClockData();

    @Query("SELECT * FROM clock_table where showaswidget = '1'")
    List<ClockModel> getShowWidgetClockDataForWidget();

}
