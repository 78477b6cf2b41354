/*
 * Gives screens lifecycle-aware access to stored clocks through a repository. It exposes two
 * LiveData lists, all clocks and those marked for widget display, and passes insert, update and
 * delete calls straight to the repository. Both lists are fetched once in the constructor, so
 * every observer of one view model instance shares the same LiveData objects.
 */
package teldaza.analogclock.digitalclock.ViewModels;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import teldaza.analogclock.digitalclock.Models.ClockModel;
import teldaza.analogclock.digitalclock.RoomDataBase.ClockRepository;

public class AddClockViewModel extends AndroidViewModel {
    private final ClockRepository clockRepository;
    private final LiveData<List<ClockModel>> allClockData,allShowWidgetClockData;


    public AddClockViewModel(@NonNull Application application) {
        super(application);
        clockRepository = new ClockRepository(application);
        allClockData = clockRepository.getAllData();
        allShowWidgetClockData = clockRepository.getAllShowWidgetClockData();
    }

    public void insert(ClockModel clockModel) {
        clockRepository.insert(clockModel);
    }

    public LiveData<List<ClockModel>> getAllClockData() {
        return allClockData;
    }
  public LiveData<List<ClockModel>> getAllShowWidgetClockData() {
        return allShowWidgetClockData;
    }

    public void update(ClockModel clockModel) {
        clockRepository.update(clockModel);
    }

    public void delete(ClockModel clockModel) {
        Log.e("deleteitem", "delete: " + clockModel);
        clockRepository.delete(clockModel);
    }
    /**
     * Deletes by id alone, so the caller does not need a full ClockModel.
     */
    public void deleteBYID(int clockId) {
        Log.e("deleteitem", "delete: " );
        clockRepository.deleteBYID(clockId);
    }
}
