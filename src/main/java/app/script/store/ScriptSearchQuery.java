/*
 * Finds the scripts linked to one label whose title or content contains the search text. Each
 * match is returned as an OrderedScript carrying the script_order of its link. The SQL sets no
 * ordering; ScriptOrderComparator and ScriptTitleComparator are the comparators over OrderedScript
 * values.
 */
package app.script.store;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import dbutil.DateConverter;

import java.util.ArrayList;
import java.util.Date;

public final class ScriptSearchQuery implements Function1 {
    public final int labelId;
    public final String searchText;

    public ScriptSearchQuery(int labelId, String searchText) {
        this.labelId = labelId;
        this.searchText = searchText;
    }

    @Override
    public final Object invoke(Object object) {
        // searchText sits between '%' wildcards, so 'ab' matches 'cab' and an empty text matches
        // any non-null title or content. % and _ inside the text act as wildcards too, and
        // SQLite's LIKE ignores case for ASCII letters.
        SQLiteStatement statement = ((SQLiteConnection) object).prepare("SELECT scripts.*, scripts_labels.script_order FROM scripts JOIN scripts_labels ON scripts_labels.script_id = scripts._id WHERE scripts_labels.label_id = ? AND (title LIKE '%' || ? || '%' OR content LIKE '%' || ? || '%')");

        try {
            OrderedScript orderedScript;
            statement.bindLong(1, this.labelId);
            // The text is bound twice, once for each LIKE, because each ? is a separate parameter.
            statement.bindText(2, this.searchText);
            statement.bindText(3, this.searchText);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
            int contentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "content");
            int timestampIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timestamp");
            int orderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "script_order");
            ArrayList<OrderedScript> arrayList = new ArrayList<OrderedScript>();
            while (statement.step()) {
                int id = (int) statement.getLong(idIndex);
                String title = statement.isNull(titleIndex) ? null : statement.getText(titleIndex);
                String content = statement.isNull(contentIndex) ? null : statement.getText(contentIndex);
                Long timestamp = statement.isNull(timestampIndex) ? null : Long.valueOf(statement.getLong(timestampIndex));
                Date date = DateConverter.toDate(timestamp);
                // script_order comes from the link row; ScriptOrderComparator treats 0 as no order
                // and falls back to the script id.
                int order = (int) statement.getLong(orderIndex);
                orderedScript = new OrderedScript(id, title, content, date, order);
                arrayList.add(orderedScript);
            }
            return arrayList;
        } finally {
            // The finally block closes the statement even if a column lookup throws.
            statement.close();
        }
    }
}
