package app.script.store;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Label storage operations; observeAll gives every label as LiveData that follows the table.
 */
abstract public class LabelDao {
    public abstract List<Label> getAll();

    public abstract Label getById(final int id);

    public abstract long insert(final Label label);

    public abstract void delete(final Label label);

    public abstract void update(final Label label);

    public abstract LiveData observeAll();
}
