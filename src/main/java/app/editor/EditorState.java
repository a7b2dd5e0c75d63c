package app.editor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.bravovel.elegantteleprompter.data.AppDatabase;

import java.util.List;

import app.script.store.Script;
import app.script.store.ScriptDao;

/**
 * What the editor keeps across recreation: the script as last saved or loaded (null until then)
 * and the LiveData of its label ids.
 */
public final class EditorState extends ViewModel {
    public final ScriptDao dao = AppDatabase.getInstance().scriptDao();
    public Script script;
    public LiveData<List<Integer>> labels;
}
