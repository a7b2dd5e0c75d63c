package app.ui;

import android.view.View;

import com.bravovel.elegantteleprompter.labels.checkable.CheckableItemAdapter;

import java.util.ArrayList;
import java.util.HashSet;

public final class DoneClickListener implements View.OnClickListener {
	public final ChooserFragment fragment;

	public DoneClickListener(final ChooserFragment chooserFragment) {
		fragment = chooserFragment;
	}

	@Override
	public final void onClick(final View view) {
		final ChooserFragment fragment = this.fragment;
		final CheckableItemAdapter adapter = fragment.checkableAdapter;
		final HashSet checkedIds = adapter.checkedIds;
		// Picker mode hands the checked ids to the host and writes no links.
		if (fragment.chooserMode) {
			fragment.callbacks.saveSelection(checkedIds);
			fragment.dismiss();
			return;
		}
		final HashSet indeterminateIds = adapter.indeterminateIds;
		final ArrayList groups = fragment.selectedGroups;
		// LoadGroupsTask adds the groups on another thread under this lock, so none is half seen.
		synchronized (groups) {
			final int size = groups.size();
			int index = 0;
			while (index < size) {
				final CheckGroup checkGroup = (CheckGroup) groups.get(index);
				index++;
				// flush sends checked ids that were not stored as replaceLinks' second list. Stored
				// ids that are no longer checked go in the first list.
				checkGroup.selected.addAll(checkedIds);
				// Indeterminate ids are dropped from stored so that flush puts them in neither list.
				checkGroup.stored.removeAll(indeterminateIds);
				checkGroup.flush();
			}
		}
		fragment.dismiss();
		fragment.callbacks.onSelectionSaved();
	}
}
