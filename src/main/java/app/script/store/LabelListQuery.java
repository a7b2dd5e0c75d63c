package app.script.store;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

/**
 * For kind 0, invoke is given a connection. For any other kind it is given a prepared statement. The
 * argument must match the kind.
 */
public final class LabelListQuery implements Function1 {
    public final int queryKind;

    public LabelListQuery(int queryKind) {
        this.queryKind = queryKind;
    }

    @Override
    public final Object invoke(Object object) {
        // 0 loads all labels; any other kind steps the given statement once
        switch (this.queryKind) {
            default: {
                SQLiteStatement statement = (SQLiteStatement) object;
                // Reports whether a row was available and leaves the statement open.
                return statement.step();
            }
            case 0: 
        }
        // Only kind 0 reaches this point, and finally closes this statement.
        SQLiteStatement statement = ((SQLiteConnection) object).prepare("SELECT * FROM labels");

        try {
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int colorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "color");
            ArrayList<Label> labels = new ArrayList<Label>();
            while (statement.step()) {
                int id = (int) statement.getLong(idIndex);
                String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                int color = (int) statement.getLong(colorIndex);
                labels.add(new Label(name, id, color));
            }
            return labels;
        } finally {
            statement.close();
        }
    }
}
