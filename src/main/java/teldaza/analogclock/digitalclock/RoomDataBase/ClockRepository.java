package teldaza.analogclock.digitalclock.RoomDataBase;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.Callable;

import teldaza.analogclock.digitalclock.Classes.TaskRunner;
import teldaza.analogclock.digitalclock.Models.ClockModel;

/**
 * Gives callers the DAO's queries as shared LiveData. It wraps each write in a Callable for
 * TaskRunner, because Room rejects writes on the main thread.
 */
public class ClockRepository {
    private final ClockDao clockDao;
    private final LiveData<List<ClockModel>> allNotes;
    private final LiveData<List<ClockModel>> allNotesShowWidget;
    private final ClockDatabase clockDatabase;
    private static List<ClockModel> allgNotes;

    /**
     * All repositories share one database through getInstance. The two LiveData queries are
     * created once here and returned as-is by the getters.
     */
    public ClockRepository(Context application) {
        clockDatabase = ClockDatabase.getInstance(application);
        clockDao = clockDatabase.internetSpeedDao();
        allNotes = clockDao.getAllClockData();
        allNotesShowWidget = clockDao.getAllShowWidgetClockData();

    }

    /**
     * Returns before the insert happens, and the callback does nothing. The caller gets no new id
     * and no error, and because of IGNORE, an object whose id already exists leaves the stored row
     * unchanged.
     */
    public void insert(ClockModel clockModel) {
        TaskRunner runner = new TaskRunner();
        InsertAsyncTask asyncTask = new InsertAsyncTask(clockDao, clockModel);
        runner.executeAsync(asyncTask, data -> {
        });
    }

    public LiveData<List<ClockModel>> getAllData() {
        return allNotes;
    }

    public LiveData<List<ClockModel>> getAllNotesShowWidget() {
        return allNotesShowWidget;
    }

    /**
     * Matches by id only, so an object that was never inserted (id 0) updates nothing.
     */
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
     * The int argument is the row id, despite its name.
     */
    public void deleteBYID(int clockModel) {
        TaskRunner runner = new TaskRunner();
        DeleteBYIDAsyncTask asyncTask = new DeleteBYIDAsyncTask(clockDao, clockModel);
        runner.executeAsync(asyncTask, data -> {
        });
    }


    /**
     * call() returns null because no result is used. ClockModel is only the Callable's type
     * argument.
     */
    public class InsertAsyncTask implements Callable<ClockModel> {

        private final ClockDao speedDao;
        private final ClockModel internetSpeed;

        public InsertAsyncTask(ClockDao speedDao, ClockModel internetSpeed) {
            this.speedDao = speedDao;
            this.internetSpeed = internetSpeed;
        }

        @Override
        public ClockModel call() {
            speedDao.insertSpeedData(internetSpeed);
            return null;
        }
    }

    public class UpdateAsyncTask implements Callable<ClockModel> {
        private final ClockDao speedDao;
        private final ClockModel internetSpeed;

        public UpdateAsyncTask(ClockDao speedDao, ClockModel internetSpeed) {
            this.speedDao = speedDao;
            this.internetSpeed = internetSpeed;
        }

        @Override
        public ClockModel call() {
            speedDao.updateSpeedData(internetSpeed);
            return null;
        }
    }

    public class DeleteAsyncTask implements Callable<ClockModel> {
        private final ClockDao speedDao;
        private final ClockModel internetSpeed;

        public DeleteAsyncTask(ClockDao speedDao, ClockModel internetSpeed) {
            this.speedDao = speedDao;
            this.internetSpeed = internetSpeed;
        }

        @Override
        public ClockModel call() {
            Log.e("deleteitem", "delete: 1 " + internetSpeed);
            speedDao.deleteSpeedData(internetSpeed);
            return null;
        }
    }

    public class DeleteBYIDAsyncTask implements Callable<ClockModel> {
        private final ClockDao speedDao;
        private final int internetSpeed;

        public DeleteBYIDAsyncTask(ClockDao speedDao, int internetSpeed) {
            this.speedDao = speedDao;
            this.internetSpeed = internetSpeed;
        }

        @Override
        public ClockModel call() {
            speedDao.deleteSpeedDataByID(internetSpeed);
            return null;
        }
    }
}
