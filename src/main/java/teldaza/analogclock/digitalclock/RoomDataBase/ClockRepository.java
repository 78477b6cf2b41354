/*
 * Sits between callers and ClockDao. It opens the shared ClockDatabase, fetches the two LiveData
 * queries once in the constructor, and returns those same objects on every get call. Each write
 * method wraps one DAO call in a Callable and passes it to TaskRunner with an empty callback, so
 * callers get no result or completion signal. Each of the four Callable classes holds its own DAO
 * reference and argument, and each call returns null.
 */
package teldaza.analogclock.digitalclock.RoomDataBase;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.Callable;

import teldaza.analogclock.digitalclock.Classes.TaskRunner;
import teldaza.analogclock.digitalclock.Models.ClockModel;

public class ClockRepository {
    private final ClockDao clockDao;
    private final LiveData<List<ClockModel>> allClockData;
    private final LiveData<List<ClockModel>> allShowWidgetClockData;
    private final ClockDatabase clockDatabase;
    private static List<ClockModel> allgNotes;

    public ClockRepository(Context application) {
        // getInstance switches to the application context, so an activity context can be passed
        // here.
        clockDatabase = ClockDatabase.getInstance(application);
        clockDao = clockDatabase.clockDao();
        // These LiveData objects query clock_table while observed and query again after writes to
        // it; two repositories share one database but hold separate LiveData objects.
        allClockData = clockDao.getAllClockData();
        allShowWidgetClockData = clockDao.getAllShowWidgetClockData();

    }

    /**
     * Returns at once; the new row reaches allClockData only after the insert has run and the
     * tracker has re-queried. Under IGNORE, a model whose id is already taken is dropped without
     * notice.
     */
    public void insert(ClockModel clockModel) {
        TaskRunner runner = new TaskRunner();
        InsertAsyncTask asyncTask = new InsertAsyncTask(clockDao, clockModel);
        runner.executeAsync(asyncTask, data -> {
        });
    }

    public LiveData<List<ClockModel>> getAllData() {
        return allClockData;
    }

    public LiveData<List<ClockModel>> getAllShowWidgetClockData() {
        return allShowWidgetClockData;
    }

    public void update(ClockModel clockModel) {
        TaskRunner runner = new TaskRunner();
        UpdateAsyncTask asyncTask = new UpdateAsyncTask(clockDao, clockModel);
        runner.executeAsync(asyncTask, data -> {
        });
    }

    public void delete(ClockModel clockModel) {
        TaskRunner runner = new TaskRunner();
        DeleteAsyncTask asyncTask = new DeleteAsyncTask(clockDao, clockModel);
        runner.executeAsync(asyncTask, data -> {
        });
    }

    /**
     * Deletes by key alone, so no loaded object is needed. An id with no matching row deletes
     * nothing.
     */
    public void deleteBYID(int clockId) {
        TaskRunner runner = new TaskRunner();
        DeleteBYIDAsyncTask asyncTask = new DeleteBYIDAsyncTask(clockDao, clockId);
        runner.executeAsync(asyncTask, data -> {
        });
    }


    public class InsertAsyncTask implements Callable<ClockModel> {

        private final ClockDao clockDao;
        private final ClockModel clockModel;

        public InsertAsyncTask(ClockDao clockDao, ClockModel clockModel) {
            this.clockDao = clockDao;
            this.clockModel = clockModel;
        }

        @Override
        public ClockModel call() {
            clockDao.insertClockData(clockModel);
            return null;
        }
    }

    public class UpdateAsyncTask implements Callable<ClockModel> {
        private final ClockDao clockDao;
        private final ClockModel clockModel;

        public UpdateAsyncTask(ClockDao clockDao, ClockModel clockModel) {
            this.clockDao = clockDao;
            this.clockModel = clockModel;
        }

        @Override
        public ClockModel call() {
            clockDao.updateClockData(clockModel);
            return null;
        }
    }

    public class DeleteAsyncTask implements Callable<ClockModel> {
        private final ClockDao clockDao;
        private final ClockModel clockModel;

        public DeleteAsyncTask(ClockDao clockDao, ClockModel clockModel) {
            this.clockDao = clockDao;
            this.clockModel = clockModel;
        }

        @Override
        public ClockModel call() {
            // Logs at error level on every delete. ClockModel does not override toString, so this
            // prints the class name and hash code rather than field values.
            Log.e("deleteitem", "delete: 1 " + clockModel);
            clockDao.deleteClockData(clockModel);
            return null;
        }
    }

    public class DeleteBYIDAsyncTask implements Callable<ClockModel> {
        private final ClockDao clockDao;
        private final int clockId;

        public DeleteBYIDAsyncTask(ClockDao clockDao, int clockId) {
            this.clockDao = clockDao;
            this.clockId = clockId;
        }

        @Override
        public ClockModel call() {
            // Runs the DELETE ... WHERE id query directly and does not check whether any row
            // matched.
            clockDao.deleteClockDataByID(clockId);
            return null;
        }
    }
}
