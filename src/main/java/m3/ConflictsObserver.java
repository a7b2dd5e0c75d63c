/*
 * Reacts to a new list of conflicting scripts. It clears the LiveData so the list is handled only
 * once, stores the list in PendingQueue.pendingConflicts, and launches ConflictsActivity through
 * the fragment's conflictsLauncher.
 */
package m3;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.bravovel.elegantteleprompter.conflicts.ConflictsActivity;

import pending.PendingQueue;

import java.util.List;

public final class ConflictsObserver implements Observer {
    public final RestoreFragment fragment;
    public final MutableLiveData conflictsLiveData;

    public ConflictsObserver(RestoreFragment fragment, MutableLiveData mutableLiveData) {
        this.fragment = fragment;
        this.conflictsLiveData = mutableLiveData;
    }

    @Override
    public final void onChanged(Object value) {
        List list = (List) value;
        if (list == null) {
            return;
        }
        // Clearing delivers null back to this observer, and the check above skips it.
        this.conflictsLiveData.setValue(null);
        RestoreFragment restoreFragment = this.fragment;
        Intent intent = new Intent(restoreFragment.getContext(), ConflictsActivity.class);
        PendingQueue.pendingConflicts = list;
        restoreFragment.conflictsLauncher.launch(intent);
    }
}
