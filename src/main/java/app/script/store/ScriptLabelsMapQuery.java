package app.script.store;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Groups labels by the script they are linked to. A script without rows in scripts_labels never
 * appears, because the join starts from that table.
 */
public final class ScriptLabelsMapQuery implements r8.l_2 {
    public ScriptLabelsMapQuery() {
    }

    @Override
    public final Object j(Object object) {
        f2.d_2 statement = ((f2.b_2) object).e0("SELECT script_id, labels.* FROM scripts_labels JOIN labels ON scripts_labels.label_id = labels._id");

        try {
            int scriptIdIndex = c2.h_2.f(statement, "script_id");
            int idIndex = c2.h_2.f(statement, "_id");
            int nameIndex = c2.h_2.f(statement, "name");
            int colorIndex = c2.h_2.f(statement, "color");
            // A LinkedHashMap keeps the scripts in the order their first row arrives.
            LinkedHashMap<Integer, List<Label>> linkedHashMap = new LinkedHashMap<Integer, List<Label>>();
            while (statement.Y()) {
                // A null script_id is kept as a null key, so its labels collect under null.
                Integer scriptId = statement.isNull(scriptIdIndex) ? null : Integer.valueOf((int) statement.getLong(scriptIdIndex));
                List<Label> labels;
                if (linkedHashMap.containsKey(scriptId)) {
                    labels = linkedHashMap.get(scriptId);
                } else {
                    labels = new ArrayList<Label>();
                    linkedHashMap.put(scriptId, labels);
                }
                // A row without any label columns still registers the script with its (possibly empty) list
                if (statement.isNull(idIndex) && statement.isNull(nameIndex) && statement.isNull(colorIndex)) continue;
                int id = (int) statement.getLong(idIndex);
                String name = statement.isNull(nameIndex) ? null : statement.n(nameIndex);
                int color = (int) statement.getLong(colorIndex);
                labels.add(new Label(name, id, color));
            }
            return linkedHashMap;
        } finally {
            statement.close();
        }
    }
}
