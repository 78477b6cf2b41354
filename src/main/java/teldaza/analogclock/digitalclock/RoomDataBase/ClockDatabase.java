/*
 * Gives out one shared Room database that stores ClockModel rows in clock_table and exposes its
 * ClockDao.
 */
package teldaza.analogclock.digitalclock.RoomDataBase;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import teldaza.analogclock.digitalclock.Models.ClockModel;

@Database(entities = ClockModel.class, exportSchema = false, version = 1)
public abstract class ClockDatabase extends RoomDatabase {
    private static ClockDatabase instance;
    public abstract ClockDao clockDao();

    /**
     * synchronized stops two threads from each building a database. fallbackToDestructiveMigration
     * drops and recreates the table, losing all rows, when the version changes and no migration
     * exists.
     */
    public static synchronized ClockDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    ClockDatabase.class, "clock_db")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }
}
