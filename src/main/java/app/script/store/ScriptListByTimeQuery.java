package app.script.store;

import b9.n1_2;

import java.util.ArrayList;
import java.util.Date;

/**
 * Loads every script sorted by timestamp. Returns an empty list when there are none.
 */
public final class ScriptListByTimeQuery implements r8.l_2 {
    public ScriptListByTimeQuery() {
    }

    @Override
    public final Object j(Object object) {
        // In SQLite, NULL timestamps sort before all other values in ascending order.
        f2.d_2 statement = ((f2.b_2) object).e0("SELECT * FROM scripts ORDER BY timestamp");

        try {
            int idIndex = c2.h_2.f(statement, "_id");
            int titleIndex = c2.h_2.f(statement, "title");
            int contentIndex = c2.h_2.f(statement, "content");
            int timestampIndex = c2.h_2.f(statement, "timestamp");
            ArrayList<Script> arrayList = new ArrayList<Script>();
            while (statement.Y()) {
                int id = (int) statement.getLong(idIndex);
                String title = statement.isNull(titleIndex) ? null : statement.n(titleIndex);
                String content = statement.isNull(contentIndex) ? null : statement.n(contentIndex);
                // A NULL column stays null instead of being read as 0.
                Long timestamp = statement.isNull(timestampIndex) ? null : Long.valueOf(statement.getLong(timestampIndex));
                Date date = n1_2.e(timestamp);
                arrayList.add(new Script(id, title, content, date));
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }
}
