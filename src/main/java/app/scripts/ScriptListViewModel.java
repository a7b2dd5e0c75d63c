package app.scripts;

import android.app.Application;

import app.core.AppExecutors;
import app.script.store.Label;
import app.script.store.LabelDao;
import app.script.store.OrderedScript;
import app.script.store.ScriptDao;

import com.bravovel.elegantteleprompter.data.AppDatabase;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class ScriptListViewModel extends androidx.lifecycle.AndroidViewModel {
    // Dependencies (DAOs & Infrastructure)
    public final ScriptDao scriptDao;
    public final LabelDao labelDao;
    public final Executor executor;

    // State (LiveData)
    // The Activity observes these to update the UI.
    public final androidx.lifecycle.MutableLiveData<Label> currentLabel;
    public final androidx.lifecycle.LiveData<Map<Integer,List<Label>>> labelsByScriptId;

    // View state (the configuration of the current view)
    public int labelId; // The currently selected label ID
    /**
     * Never null: loadScripts turns a null query into "" before storing it, so equals needs no
     * null check.
     */
    public String searchQuery = ""; // The current search filter
    public androidx.lifecycle.LiveData<List<OrderedScript>> scripts;

    public ScriptListViewModel(Application application) {
        super(application);
        AppDatabase db = AppDatabase.getInstance();
        this.scriptDao = db.scriptDao();
        this.labelDao = db.labelDao();
        this.executor = AppExecutors.getInstance().executor;
        this.currentLabel = new androidx.lifecycle.MutableLiveData<>();
        this.labelsByScriptId = scriptDao.observeLabels();
    }

    /**
     * Returns the stored source untouched when label and query both match. The initial state is
     * label 0 with "", so a first call with exactly those returns null.
     */
    public androidx.lifecycle.LiveData<List<OrderedScript>> loadScripts(int newLabelId, String query) {
        if (query == null) query = "";

        // If no change, skip
        if (this.labelId == newLabelId && this.searchQuery.equals(query))
            return this.scripts;

        // Handle Label Change
        if (this.labelId != newLabelId) {
            // Only a label change reloads currentLabel. A change of query alone does not.
            this.labelId = newLabelId;
            // Trigger label update in background
            executor.execute(new LabelLoader(this,newLabelId));
        }

        // Handle Query Change & Live Data Switching
        this.searchQuery = query;

        // Any change builds a fresh source. An empty query lists every script of the label, while
        // any other query uses the filtered lookup.
        if (query.isEmpty()) {
            this.scripts = scriptDao.observeScriptsByLabel(labelId);
        } else {
            this.scripts = scriptDao.observeFilteredScripts(labelId, query);
        }

        return scripts;
    }
}
