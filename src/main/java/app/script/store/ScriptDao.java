/*
 * Declares the data operations for scripts and label links, most of them abstract. It adds two
 * concrete compositions: replaceLinks deletes links and then inserts others, and
 * insertScriptAndLink inserts a script and then links it to a label. Methods that return LiveData
 * are observed queries; the rest run once and return plain results.
 */
package app.script.store;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ScriptDao {

  public abstract LiveData observeAllScripts();

  public abstract LiveData observeLabels();

  public abstract LiveData observeLabelsForScript(int scriptId);

  public abstract List<Script> getAllScripts();

  public abstract LiveData observeScriptById(int scriptId);

  public abstract List<String> getScriptTitles(int excludedId);

  public abstract long insertScript(Script script);

  public abstract Map<Integer, List<Integer>> getLabelIdsByScriptIds(List<Integer> scriptIds);

  public abstract void renameScript(int scriptId, String title);

  public abstract void insertLabelLinks(ArrayList links);

  /**
   * Link deletion runs before the inserts.
   */
  public void replaceLinks(ArrayList removed, ArrayList added) {
    deleteLabelLinks(removed);
    insertLabelLinks(added);
  }

  public abstract void deleteLabelLinks(ArrayList links);

  public abstract void deleteScripts(ArrayList scriptIds);

  public abstract void insertLabelLink(ScriptLabelLink link);

  public abstract LiveData observeScriptsByLabel(int labelId);

  public abstract int updateScript(Script script);

  public abstract LiveData observeFilteredScripts(int labelId, String searchQuery);

  public abstract int updateLabelLinks(ArrayList links);

  public long insertScriptAndLink(Script script) {
    // The row id comes back as a long and is narrowed to int before it is used both in the link
    // and as the return value.
    int scriptId = (int) insertScript(script);
    // Link the new script to label 1
    insertLabelLink(new ScriptLabelLink(1, scriptId, 0));
    return scriptId;
  }
}
