package app.script.store;

import b9.n1_2;

import java.util.Date;

/**
 * Loads a single script by _id, or returns null when there is none.
 */
public final class ScriptByIdQuery implements r8.l_2 {
    public final int scriptId;

    public ScriptByIdQuery(int n) {
        this.scriptId = n;
    }

    @Override
    public final Object j(Object object) {
        f2.d_2 statement = ((f2.b_2) object).e0("SELECT * FROM scripts WHERE _id = ?");

        try {
            Script script;
            Long timestamp;
            // The int id is widened to long for binding.
            statement.e(1, (long) this.scriptId);
            int idIndex = c2.h_2.f(statement, "_id");
            int titleIndex = c2.h_2.f(statement, "title");
            int contentIndex = c2.h_2.f(statement, "content");
            int timestampIndex = c2.h_2.f(statement, "timestamp");
            if (statement.Y()) {
                int id = (int) statement.getLong(idIndex);
                String title = statement.isNull(titleIndex) ? null : statement.n(titleIndex);
                String content = statement.isNull(contentIndex) ? null : statement.n(contentIndex);
                // A NULL timestamp column stays null before conversion rather than becoming 0.
                timestamp = statement.isNull(timestampIndex) ? null : Long.valueOf(statement.getLong(timestampIndex));
                Date date = n1_2.e(timestamp);
                script = new Script(id, title, content, date);
            } else {
                script = null;
            }
            return script;
        } finally {
            statement.close();
        }
    }
}
