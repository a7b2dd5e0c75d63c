/*
 * Holds one label row: a fixed id plus a mutable name and color, with equality over all three
 * fields.
 */
package app.script.store;

import android.content.Context;

import com.bravovel.elegantteleprompter.paid.R;

import java.util.Objects;

final public class Label {
    final public int id;

    public String name;

    public int color;
    public Label(final String name, final int id, final int color) {
        this.id = id;
        this.name = name;
        this.color = color;
    }
    public String getDisplayName(Context c) {
        // Label id 1 is the row seeded when the database is created; it shows a localized string
        // from resources instead of its stored name.
        return (this.id == 1) ? c.getString(R.string.all_scripts) : this.name;
    }

    @Override
    public boolean equals(final Object o) {
        boolean result;
        if (this == o) {
            result = true;
        } else if (o == null) {
            result = false;
        } else if (this.getClass() != o.getClass()) {
            result = false;
        } else {
            final Label l = (Label) o;
            result = id == l.id && color == l.color && Objects.equals(name, l.name);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashing on id alone stays consistent with equals, since equal labels share an id, and
        // renaming or recoloring a label leaves its hash unchanged.
        return id;
    }
}
