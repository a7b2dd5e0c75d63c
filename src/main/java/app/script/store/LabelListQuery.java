package app.script.store;

import java.util.ArrayList;

/**
 * For kind 0, j is given a connection. For any other kind it is given a prepared statement. The
 * argument must match the kind.
 */
public final class LabelListQuery implements r8.l_2 {
    public final int queryKind;

    public LabelListQuery(int n) {
        this.queryKind = n;
    }

    @Override
    public final Object j(Object object) {
        // 0 loads all labels; any other kind steps the given statement once
        switch (this.queryKind) {
            default: {
                f2.d_2 statement = (f2.d_2) object;
                // Reports whether a row was available and leaves the statement open.
                return statement.Y();
            }
            case 0: 
        }
        // Only kind 0 reaches this point, and finally closes this statement.
        f2.d_2 statement = ((f2.b_2) object).e0("SELECT * FROM labels");

        try {
            int idIndex = c2.h_2.f(statement, "_id");
            int nameIndex = c2.h_2.f(statement, "name");
            int colorIndex = c2.h_2.f(statement, "color");
            ArrayList<Label> labels = new ArrayList<Label>();
            while (statement.Y()) {
                int id = (int) statement.getLong(idIndex);
                String name = statement.isNull(nameIndex) ? null : statement.n(nameIndex);
                int color = (int) statement.getLong(colorIndex);
                labels.add(new Label(name, id, color));
            }
            return labels;
        } finally {
            statement.close();
        }
    }
}
