package app.script.store;

import b9.n1_2;

import java.util.ArrayList;
import java.util.Date;

/**
 * Kind 0 queries scripts through a connection. Any other kind reads int ids from a statement it is
 * given and does not close it.
 */
public final class ScriptListCallable implements r8.l_2 {
    public final int kind;

    public ScriptListCallable(int n) {
        this.kind = n;
    }

    // 0 loads all scripts by timestamp; any other kind reads the first column of the given statement as ids
    @Override
    public final Object j(Object object) {
        int n = this.kind;
        switch (n) {
            default: {
                f2.d_2 statement = (f2.d_2) object;
                f8.g_2 ids = new f8.g_2<>();
                while (statement.Y()) {
                    // Only column 0 is read, whatever the statement selects.
                    ids.add((int) statement.getLong(0));
                }
                return e2.c_2.a(ids);
            }
            case 0: 
        }
        // Same query and row mapping as ScriptListByTimeQuery, so change both together.
        f2.d_2 statement = ((f2.b_2) object).e0("SELECT * FROM scripts ORDER BY timestamp");
        try {
            int idIndex = c2.h_2.f(statement, "_id");
            int titleIndex = c2.h_2.f(statement, "title");
            int contentIndex = c2.h_2.f(statement, "content");
            int timestampIndex = c2.h_2.f(statement, "timestamp");
            ArrayList<Script> scripts = new ArrayList<Script>();
            while (statement.Y()) {
                int id = (int) statement.getLong(idIndex);
                String title = statement.isNull(titleIndex) ? null : statement.n(titleIndex);
                String content = statement.isNull(contentIndex) ? null : statement.n(contentIndex);
                Long timestamp = statement.isNull(timestampIndex) ? null : Long.valueOf(statement.getLong(timestampIndex));
                Date date = n1_2.e(timestamp);
                scripts.add(new Script(id, title, content, date));
            }
            return scripts;
        } finally {
            statement.close();
        }
    }
}
