package app.script.store;

import java.util.ArrayList;

/**
 * Lists the ids of the labels linked to one script. The list is empty when it has none.
 */
public final class ScriptLabelIdsQuery implements r8.l_2 {
    public final int scriptId;

    public ScriptLabelIdsQuery(int n) {
        this.scriptId = n;
    }

    @Override
    public final Object j(Object object) {
        f2.d_2 statement = ((f2.b_2) object).e0("SELECT labels._id FROM labels JOIN scripts_labels ON labels._id = scripts_labels.label_id WHERE scripts_labels.script_id = ?");

        try {
            statement.e(1, (long) this.scriptId);
            ArrayList<Integer> arrayList = new ArrayList<Integer>();
            while (statement.Y()) {
                // Column 0 is labels._id. A NULL value is kept as a null element.
                Integer n = statement.isNull(0) ? null : Integer.valueOf((int) statement.getLong(0));
                arrayList.add(n);
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }
}
