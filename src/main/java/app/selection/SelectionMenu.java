package app.selection;

import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

/**
 * The selection action mode and the items whose state follows the number of selected scripts.
 */
public final class SelectionMenu {
    public ActionMode actionMode;
    /** Title shown while nothing is selected. */
    public String title;
    /** Enabled for exactly one selected script. */
    public MenuItem singleItem;
    /** Enabled for one selected script or more. */
    public MenuItem multiItem;
    /** Enabled for one selected script or more. */
    public MenuItem anyItem;
    /** Reads "select all" or "deselect all". */
    public MenuItem selectAllItem;
}
