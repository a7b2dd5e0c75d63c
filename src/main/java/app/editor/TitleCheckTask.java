package app.editor;

import java.util.List;

import app.script.store.Script;
import app.script.store.ScriptDao;

/**
 * Runs on the executor before a save: an empty title becomes the first free "untitled N", a title
 * another script uses gets the first free "-N" suffix. Then the save itself runs.
 */
public final class TitleCheckTask implements Runnable {
    public final ScriptDao dao;
    public final Script script;
    public final Runnable save;

    public TitleCheckTask(ScriptDao dao, Script script, Runnable save) {
        this.dao = dao;
        this.script = script;
        this.save = save;
    }

    @Override
    public final void run() {
        List<String> titles = dao.getScriptTitles(script.scriptId);
        String title = script.title;
        if (title.trim().isEmpty()) {
            int i = 1;
            do {
                title = "untitled " + i++;
            } while (titles.contains(title));
        } else if (titles.contains(title)) {
            int i = 1;
            while (titles.contains(title + '-' + i)) i++;
            title = title + '-' + i;
        }
        script.title = title;
        save.run();
    }
}
