package app.script.store;

public final class ScriptTitleUpdateQuery implements r8.l_2 {
    public final String title;
    public final int userId;

    public ScriptTitleUpdateQuery(int n, String title) {
        this.title = title;
        this.userId = n;
    }

    @Override
    public final Object j(Object object) {
        f2.d_2 statement = ((f2.b_2) object).e0("UPDATE scripts SET title = ? WHERE _id = ?");

        try {
            // A null title is bound as SQL NULL, which clears the column.
            if (this.title == null) {
                statement.c(1);
            } else {
                statement.M(1, this.title);
            }
            statement.e(2, (long) this.userId);
            // A single step runs the update. No result rows are read.
            statement.Y();
            return null;
        } finally {
            statement.close();
        }
    }
}
