/*
 * Builds a Script from the "title" and "content" preference strings, using empty strings when a
 * key is missing. It works on whatever thread runs it. It then hands the LiveData and the script
 * to a DeferredCallTask on the main-thread executor.
 */
package app.preview;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import app.core.AppExecutors;
import app.core.ZalvalixApp;
import app.script.store.Script;
import app.scripts.DeferredCallTask;

public final class PreviewLoadTask implements Runnable {
    public final MutableLiveData liveData;

    public PreviewLoadTask(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void run() {
        SharedPreferences prefs = ZalvalixApp.defaultPrefs;
        String title = prefs.getString("title", "");
        String content = prefs.getString("content", "");
        Script script = new Script(title, content);
        AppExecutors.getInstance().mainThreadExecutor
                .execute(new DeferredCallTask(liveData, 1, script));
    }
}
