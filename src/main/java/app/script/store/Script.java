/*
 * Models a stored script with an id, title, content, creation time and a saved flag. Equality and
 * hashCode depend only on scriptId, so two new scripts that both still have id 0 are equal and
 * land in the same hash bucket.
 */
package app.script.store;

import app.scriptlist.Identified;

import java.util.Date;

public class Script implements Identified {

  public int scriptId;

  public String title;

  public String content;

  public final Date timestamp;

  public boolean saved;

  public Script(String title, String content) {
    this.title = title;
    this.content = content;
    // The timestamp is final, so the creation time fixed here stays the same through later edits
    // to title or content.
    this.timestamp = new Date();
    this.saved = false; // Default to unsaved
  }

  public Script(int scriptId, String title, String content, Date timestamp) {
    this.scriptId = scriptId;
    this.title = title;
    this.content = content;
    this.timestamp = timestamp;
    this.saved = true; // Loaded from DB
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    Script script = (Script) o;
    return scriptId == script.scriptId;
  }

  @Override
  public final int getId() {
    return scriptId;
 }

  @Override
  public final int hashCode() {
    return scriptId;
  }
}
