/*
 * Looks up the label with labelId through the view model's labelDao and publishes it with
 * postValue, so run works on the background executor that loadScripts hands it to.
 */
package app.scripts;

import app.script.store.Label;

public final class LabelLoader implements Runnable {

    public final ScriptListViewModel scriptList;
    public final int labelId;

    public LabelLoader(ScriptListViewModel scriptList,int labelId) {
        this.scriptList = scriptList;
        this.labelId = labelId;
    }

    @Override
    public void run() {
        Label label = scriptList.labelDao.getById(labelId);
        scriptList.currentLabel.postValue(label);
    }
}
