/*
 * Runnable whose kind picks one of two database writes on an untyped receiver and object. Kind 0
 * updates a label through the labels view model's DAO. Any other kind inserts a script through the
 * repository and reports the outcome through the main-thread executor.
 */
package app.labels;

import app.core.AppExecutors;

import app.script.store.Label;
import app.script.store.LabelDao;
import app.script.store.SaveResultTask;
import app.script.store.Script;
import app.script.store.ScriptDao;
import app.script.store.ScriptRepository;

public final class DispatchRunnable implements Runnable {
    public final int kind;

    public final Object receiver;
    public final Object obj;

    public DispatchRunnable(Object receiver, int kind, Object obj) {
        this.kind = kind;
        this.receiver = receiver;
        this.obj = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Label label = (Label) this.obj;
                LabelDao labelDao = ((LabelsViewModel) this.receiver).dao;
                // A label whose id is 1 is never written; the runnable just returns.
                if (label.id != 1) {
                    labelDao.update(label);
                    return;
                }
                return;
            default:
                Script script = (Script) this.obj;
                ScriptRepository scriptRepository = (ScriptRepository) this.receiver;
                ScriptDao scriptDao = scriptRepository.dao;
                AppExecutors appExecutors = scriptRepository.executors;
                int insertedId = (int) scriptDao.insertScriptAndLink(script);
                // Only a positive returned id counts as success. The id is copied onto the script
                // before the result task is posted, so the posted task carries the stored id.
                if (insertedId > 0) {
                    script.scriptId = insertedId;
                    script.saved = true;
                    appExecutors.mainThreadExecutor.execute(new SaveResultTask(scriptRepository, true, script));
                    return;
                } else {
                    script.saved = false;
                    appExecutors.mainThreadExecutor.execute(new SaveResultTask(scriptRepository, false, script));
                    return;
                }
        }
    }
}
