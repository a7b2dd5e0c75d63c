/*
 * Binds a ScriptLabelLink into an UPDATE on the link table that is keyed by label id and script
 * id.
 */
package app.script.store;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

public final class ScriptLabelUpdateAdapter	extends EntityDeleteOrUpdateAdapter
{
  public ScriptLabelUpdateAdapter()
  {
    super();
  }

  @Override
  public final void bind(SQLiteStatement statement, Object obj) 
  {
    ScriptLabelLink value = (ScriptLabelLink) obj;
    // Slots 1 to 3 set the new values, and slots 4 and 5 repeat the same label and script ids for
    // the WHERE clause. As a result, only script_order can actually change.
    statement.bindLong(1, value.labelId);
    statement.bindLong(2, value.scriptId);
    statement.bindLong(3, value.scriptOrder);
    statement.bindLong(4, value.labelId);
    statement.bindLong(5, value.scriptId);
  }


  @Override
  public final String createQuery() 
  {
    return "UPDATE OR ABORT `scripts_labels` SET `label_id` = ?,`script_id` = ?,`script_order` = ? WHERE `label_id` = ? AND `script_id` = ?";
  }
}
