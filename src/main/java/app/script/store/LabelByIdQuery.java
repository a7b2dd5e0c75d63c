/*
 * Reads one label by id from the connection it is handed; this is the read task
 * LabelDaoImpl.getById runs through DBUtil.performBlocking.
 */
package app.script.store;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

public final class LabelByIdQuery implements Function1 {
    public final int labelId;

    public LabelByIdQuery(int labelId) {
        this.labelId = labelId;
    }

    @Override
    public final Object invoke(Object object) {
        SQLiteStatement statement = ((SQLiteConnection) object).prepare("SELECT * FROM labels WHERE _id = ?");

        try {
            Label label;
            statement.bindLong(1, this.labelId);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int colorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "color");
            // Only the first row is read, and an id with no matching row gives null.
            if (statement.step()) {
                // _id and color are read as long and narrowed to int.
                int id = (int) statement.getLong(idIndex);
                String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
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
