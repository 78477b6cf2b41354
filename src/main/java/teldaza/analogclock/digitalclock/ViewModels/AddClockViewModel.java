package teldaza.analogclock.digitalclock.ViewModels;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import teldaza.analogclock.digitalclock.Models.ClockModel;
import teldaza.analogclock.digitalclock.RoomDataBase.ClockRepository;

/**
 * ViewModel over ClockRepository. Both LiveData lists are obtained once in the constructor, and
 * the same instances are returned on every call, so observers keep working across configuration
 * changes.
 */
public class AddClockViewModel extends AndroidViewModel {
    private final ClockRepository internetSpeedRepository;
    private final LiveData<List<ClockModel>> allSpeedData,allSpeedDataShowWidget;


    public AddClockViewModel(@NonNull Application application) {
        super(application);
        internetSpeedRepository = new ClockRepository(application);
        allSpeedData = internetSpeedRepository.getAllData();
        allSpeedDataShowWidget = internetSpeedRepository.getAllNotesShowWidget();
    }

    public void insert(ClockModel internetSpeed) {
        internetSpeedRepository.insert(internetSpeed);
    }

    public LiveData<List<ClockModel>> getAllSpeedData() {
        return allSpeedData;
    }
  public LiveData<List<ClockModel>> getAllSpeedDataShowWidget() {
        return allSpeedDataShowWidget;
    }

    public void update(ClockModel internetSpeed) {
        internetSpeedRepository.update(internetSpeed);
    }

    public void delete(ClockModel internetSpeed) {
        Log.e("deleteitem", "delete: " + internetSpeed);
        internetSpeedRepository.delete(internetSpeed);
    }
    /**
     * Deletes a row by its id, without needing a full model.
     */
    public void deleteBYID(int internetSpeed) {
        Log.e("deleteitem", "delete: " );
        internetSpeedRepository.deleteBYID(internetSpeed);
    }
}
