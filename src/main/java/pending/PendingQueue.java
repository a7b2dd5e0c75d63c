package pending;

import androidx.lifecycle.ViewModel;

import app.script.store.Script;

import java.util.ArrayList;
import java.util.List;

/**
 * Conflicts handed from a restore to the conflicts screen. pendingConflicts holds the backed-up
 * scripts; pendingItems holds one choice per script, in the same order.
 */
public class PendingQueue extends ViewModel {
    public static List<Script> pendingConflicts;
    public static ArrayList<PendingItem> pendingItems;

    public int total;
    public int keepCount;
    public int replaceCount;

    public PendingQueue() {
        pendingItems = new ArrayList<>();
        if (pendingConflicts != null) {
            for (Script script : pendingConflicts) {
                pendingItems.add(new PendingItem(script.title));
            }
        }
        total = pendingItems.size();
    }
}
