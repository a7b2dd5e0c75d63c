package app.script.store;

import b9.n1_2;

import java.util.ArrayList;
import java.util.Date;

/**
 * Finds the scripts linked to one label whose title or content contains the search text, each with
 * its script_order.
 */
public final class ScriptSearchQuery implements r8.l_2 {
    public final int labelId;
    public final String searchText;

    public ScriptSearchQuery(int n, String searchText) {
        this.labelId = n;
        this.searchText = searchText;
    }

    @Override
    public final Object j(Object object) {
        // The search text is wrapped in % on both sides, so it matches anywhere in the text. Any %
        // or _ it contains still acts as a LIKE wildcard.
        f2.d_2 statement = ((f2.b_2) object).e0("SELECT scripts.*, scripts_labels.script_order FROM scripts JOIN scripts_labels ON scripts_labels.script_id = scripts._id WHERE scripts_labels.label_id = ? AND (title LIKE '%' || ? || '%' OR content LIKE '%' || ? || '%')");

        try {
            OrderedScript orderedScript;
            statement.e(1, (long) this.labelId);
            // The same text is bound twice, once for the title test and once for the content test.
            statement.M(2, this.searchText);
            statement.M(3, this.searchText);
            int idIndex = c2.h_2.f(statement, "_id");
            int titleIndex = c2.h_2.f(statement, "title");
            int contentIndex = c2.h_2.f(statement, "content");
            int timestampIndex = c2.h_2.f(statement, "timestamp");
            int orderIndex = c2.h_2.f(statement, "script_order");
            ArrayList<OrderedScript> arrayList = new ArrayList<OrderedScript>();
            while (statement.Y()) {
                int id = (int) statement.getLong(idIndex);
                String title = statement.isNull(titleIndex) ? null : statement.n(titleIndex);
                String content = statement.isNull(contentIndex) ? null : statement.n(contentIndex);
                Long timestamp = statement.isNull(timestampIndex) ? null : Long.valueOf(statement.getLong(timestampIndex));
                Date date = n1_2.e(timestamp);
                // script_order is carried into OrderedScript for ScriptOrderComparator.
                int order = (int) statement.getLong(orderIndex);
                orderedScript = new OrderedScript(id, title, content, date, order);
                arrayList.add(orderedScript);
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }
}
