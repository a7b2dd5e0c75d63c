/*
 * Keeps the database handle and the script and settings LiveData across activity recreation. The
 * activity fills both LiveData fields when they are still null and reads isFirstLoad, which starts
 * true.
 */
package app.preview;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.bravovel.elegantteleprompter.data.AppDatabase;

import app.script.store.DisplaySettings;
import app.script.store.Script;

public class PreviewViewModel extends AndroidViewModel {

    public boolean isFirstLoad = true;
    public final AppDatabase database;
    public LiveData<Script> scriptLiveData;
    public LiveData<DisplaySettings> settingsLiveData;

    public PreviewViewModel(Application application) {
        super(application);
        database = AppDatabase.getInstance();
    }
}
