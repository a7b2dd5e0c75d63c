/*
 * Groups the labels of every linked script into a map from script id to that script's labels,
 * reading one join row per script-label link. The LinkedHashMap keeps scripts in the order their
 * first row arrives.
 */
package app.script.store;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class ScriptLabelsMapQuery implements Function1 {
    public ScriptLabelsMapQuery() {
    }

    @Override
    public final Object invoke(Object object) {
        SQLiteStatement statement = ((SQLiteConnection) object).prepare("SELECT script_id, labels.* FROM scripts_labels JOIN labels ON scripts_labels.label_id = labels._id");

        try {
            int scriptIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "script_id");
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int colorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "color");
            // For example, rows (5, label 1), (7, label 2), (5, label 3) yield {5=[1, 3], 7=[2]}.
            LinkedHashMap<Integer, List<Label>> labelsByScript = new LinkedHashMap<Integer, List<Label>>();
            while (statement.step()) {
                // A NULL script_id is kept as a null key, which LinkedHashMap accepts.
                Integer scriptId = statement.isNull(scriptIdIndex) ? null : Integer.valueOf((int) statement.getLong(scriptIdIndex));
                List<Label> labels;
                // Reusing the existing list lets later rows of the same script append to it
                // instead of replacing it.
                if (labelsByScript.containsKey(scriptId)) {
                    labels = labelsByScript.get(scriptId);
                } else {
                    labels = new ArrayList<Label>();
                    labelsByScript.put(scriptId, labels);
                }
                // A row without any label columns still registers the script with its (possibly empty) list
                if (statement.isNull(idIndex) && statement.isNull(nameIndex) && statement.isNull(colorIndex)) continue;
                // id and color are narrowed from long to int, and a NULL name stays null.
                int id = (int) statement.getLong(idIndex);
                String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                int color = (int) statement.getLong(colorIndex);
                labels.add(new Label(name, id, color));
            }
            return labelsByScript;
        } finally {
            // The finally block closes the statement even when a column lookup throws.
            statement.close();
        }
    }
}
