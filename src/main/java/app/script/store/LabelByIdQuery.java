package app.script.store;

/**
 * Looks up a single label by its _id. Returns null when no row matches.
 */
public final class LabelByIdQuery implements r8.l_2 {
    public final int labelId;

    public LabelByIdQuery(int n) {
        this.labelId = n;
    }

    @Override
    public final Object j(Object object) {
        f2.d_2 statement = ((f2.b_2) object).e0("SELECT * FROM labels WHERE _id = ?");

        try {
            Label label;
            statement.e(1, (long) this.labelId);
            int idIndex = c2.h_2.f(statement, "_id");
            int nameIndex = c2.h_2.f(statement, "name");
            int colorIndex = c2.h_2.f(statement, "color");
            // Only the first row is read, since _id selects at most one label.
            if (statement.Y()) {
                int id = (int) statement.getLong(idIndex);
                String name = statement.isNull(nameIndex) ? null : statement.n(nameIndex);
                int color = (int) statement.getLong(colorIndex);
                label = new Label(name, id, color);
            } else {
                label = null;
            }
            return label;
        } finally {
            statement.close();
        }
    }
}
