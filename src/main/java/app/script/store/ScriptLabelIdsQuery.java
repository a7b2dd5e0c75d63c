/*
 * Lists the ids of labels linked to one script by joining labels to scripts_labels on the label id
 * and filtering by script id.
 */
package app.script.store;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class ScriptLabelIdsQuery implements Function1 {
    public final int scriptId;

    public ScriptLabelIdsQuery(int scriptId) {
        this.scriptId = scriptId;
    }

    @Override
    public final Object invoke(Object object) {
        SQLiteStatement statement = ((SQLiteConnection) object).prepare("SELECT labels._id FROM labels JOIN scripts_labels ON labels._id = scripts_labels.label_id WHERE scripts_labels.script_id = ?");

        try {
            statement.bindLong(1, this.scriptId);
            ArrayList<Integer> labelIds = new ArrayList<Integer>();
            // Each link row gives one entry, so a label linked twice to the same script appears
            // twice. An empty result gives an empty list.
            while (statement.step()) {
                // The only selected column is read at index 0, so no name lookup is needed. A NULL
                // value becomes a null Integer.
                Integer labelId = statement.isNull(0) ? null : Integer.valueOf((int) statement.getLong(0));
                labelIds.add(labelId);
            }
            return labelIds;
        } finally {
            statement.close();
        }
    }
}
