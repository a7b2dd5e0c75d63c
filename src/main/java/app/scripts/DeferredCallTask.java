package app.scripts;

import java.util.ArrayList;

import app.script.store.Script;

/**
 * taskKind 0 deletes the scripts in argument through the view model's scriptDao. Any other kind
 * sets argument as the value of the target MutableLiveData. Mismatched types fail with
 * ClassCastException in run.
 */
public final class DeferredCallTask implements Runnable {

    public final Object target;
    public final Object argument;
    public final int taskKind;

    public DeferredCallTask(Object target,int taskKind, Object argument) {
        this.taskKind = taskKind;
        this.target = target;
        this.argument = argument;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        switch (taskKind) {
            case 0:
                ScriptListViewModel scriptListViewModel = (ScriptListViewModel) target;
                ArrayList scriptIds = (ArrayList) argument;
                scriptListViewModel.scriptDao.deleteScripts(scriptIds);
                break;
            default:
                androidx.lifecycle.MutableLiveData<Script> scriptMutableLiveData = (androidx.lifecycle.MutableLiveData<Script>) target;
                scriptMutableLiveData.setValue((Script) argument);
        }
    }
}
