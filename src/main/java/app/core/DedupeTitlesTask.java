/*
 * Makes script titles unique by renaming later copies with a numeric suffix, writing back only the
 * titles that changed. Scripts are visited in title order through a sorted index array, so each
 * new title lands in its script's original slot.
 */
package app.core;

import com.bravovel.elegantteleprompter.data.AppDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.script.store.Script;
import app.script.store.ScriptDao;

public final class DedupeTitlesTask implements Runnable {

    @Override
    public final void run() {
        final ScriptDao scriptDao = AppDatabase.getInstance().scriptDao();
        final List<Script> scripts = scriptDao.getAllScripts();
        if (scripts.isEmpty()) {
            return; //there is no script
        }

        final int[] ids = new int[scripts.size()];
        final String[] titles = new String[scripts.size()];
        for (int i = 0; i < scripts.size(); i++) {
            final Script script = scripts.get(i);
            ids[i] = script.scriptId;
            titles[i] = script.title;
        }

        //key is script title, value is suffix number
        final int scriptsLength = scripts.size();
        final Map<String, Integer> existingTitles = new HashMap<>();
        final String[] deduplicatedTitles = new String[scriptsLength];

        // Boxed, because Arrays.sort with a Comparator needs an object array; that sort is stable,
        // so equal titles keep their DAO order and the first one keeps its name.
        final Integer[] scriptIndexes = new Integer[scriptsLength];
        for (int i = 0; i < scriptsLength; i++) {
            scriptIndexes[i] = i; // Array of indexes 0...scriptsLength
        }

        // Sort indexes based on the string array
        Arrays.sort(scriptIndexes, new TitleComparator(titles));

        for (int i = 0; i < scriptsLength; i++) {
            final int index = scriptIndexes[i];
            final String title = titles[index];
            if (!existingTitles.containsKey(title)) { //add to collection if no duplication
                deduplicatedTitles[index] = title;
                existingTitles.put(title, 1);
            } else { //it means that 'title' is a duplicate of previous title
                // Example: titles a, a, a, a-1 sort in that order and become a, a-1, a-2, a-1-1,
                // because each generated name is registered too, and a real title a-1 arriving
                // later is then treated as a duplicate.
                final int duplicates = existingTitles.get(title);
                final String newTitle = title + '-' + duplicates;
                deduplicatedTitles[index] = newTitle;
                existingTitles.put(title, duplicates + 1);
                existingTitles.put(newTitle, 1);
            }
        }

        // Comparing with the original titles means unchanged scripts cause no DAO write.
        for (int i = 0; i < scripts.size(); i++) { //update only changed titles
            if (!titles[i].equals(deduplicatedTitles[i])) {
                scriptDao.renameScript(ids[i], deduplicatedTitles[i]);
            }
        }
    }
}
