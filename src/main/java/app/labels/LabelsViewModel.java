/*
 * View model holding the label DAO, the LiveData of all labels that the DAO observes, and the
 * app's shared executor, all taken from app-wide singletons when the model is constructed.
 */
package app.labels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.core.AppExecutors;

import app.script.store.Label;
import app.script.store.LabelDao;

import com.bravovel.elegantteleprompter.data.AppDatabase;

import java.util.List;
import java.util.concurrent.Executor;

public class LabelsViewModel extends ViewModel {
    public final LabelDao dao = AppDatabase.getInstance().labelDao();
    public final LiveData<List<Label>> labels = dao.observeAll();
    public final Executor executor = AppExecutors.getInstance().executor;
}
