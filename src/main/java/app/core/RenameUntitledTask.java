/*
 * Gives every script whose title TitleUtils treats as untitled a numbered name from
 * TextUtil.numbered with the prefix "untitled ", skipping names any script already has, and saves
 * each renamed script marked as unsaved.
 */
package app.core;

import com.bravovel.elegantteleprompter.data.AppDatabase;

import java.util.HashSet;
import java.util.List;

import app.script.store.Script;
import app.script.store.ScriptDao;
import text.TitleUtils;
import util.TextUtil;

public final class RenameUntitledTask implements Runnable {

    @Override
    public final void run() {
        final ScriptDao scriptDao = AppDatabase.getInstance().scriptDao();
        final List<Script> scripts = scriptDao.getAllScripts();
        if (scripts.isEmpty()) {
            return;
        }

        final HashSet<String> scriptTitleSet = new HashSet<>(scripts.size());
        final HashSet<Script> untitledScripts = new HashSet<>();
        for (Script script : scripts) {
            scriptTitleSet.add(script.title);
            if (TitleUtils.isUntitled(script.title)) {
                untitledScripts.add(script);
            }
        }

        if (!untitledScripts.isEmpty()) {
            String name;
            // The counter is shared by all untitled scripts and only grows, so each script gets a
            // different counter value. HashSet iteration order is unspecified, so which script
            // gets which number does not follow list order.
            int i = 1;
            for (Script script : untitledScripts) {
                do {
                    name = TextUtil.numbered(i++, "untitled ");
                } while (scriptTitleSet.contains(name));

                script.title = name;
                script.saved = false;
                scriptDao.updateScript(script); //save after fixing
            }
        }
    }
}
