/*
 * Run from ChooserFragment on AppExecutors.executor. It gets a map from the DAO's
 * getLabelIdsByScriptIds for the given ids and turns each entry into a CheckGroup, taking the key
 * as group id and the value as stored labels. These are appended to the fragment's selectedGroups.
 * When notifyAfter is set, DeferredAction kind 0 is then posted to the main-thread executor to
 * merge the groups into the adapter.
 */
package app.ui;

import com.bravovel.elegantteleprompter.data.AppDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.core.AppExecutors;

public final class LoadGroupsTask implements Runnable {
	public final ChooserFragment fragment;
	public final List groups;
	/**
	 * Set from ChooserFragment's fresh flag, so the merge is posted only on first creation.
	 */
	public final boolean notifyAfter;
	public final AppExecutors executors;

	public LoadGroupsTask(ChooserFragment fragment, ArrayList groups, boolean notifyAfter, AppExecutors executors) {
		super();
		this.fragment = fragment;
		this.groups = groups;
		this.notifyAfter = notifyAfter;
		this.executors = executors;
	}

	@Override
	public final void run() {
		ChooserFragment fragment;
		boolean hasNext;
		Map.Entry<Integer, List<Integer>> entry;
		Iterator<Map.Entry<Integer, List<Integer>>> iterator;
		iterator = AppDatabase.getInstance().scriptDao().getLabelIdsByScriptIds(this.groups).entrySet().iterator();
		// Done reads the groups on the main thread, so all of them are added under the list's lock.
		synchronized (this.fragment.selectedGroups) {
			while (true) {
				hasNext = iterator.hasNext();
				// fragment is assigned before the break test, so it is set for the post below even
				// when the map is empty.
				fragment = this.fragment;
				if (!hasNext) {
					break;
				}
				entry = iterator.next();
				fragment.selectedGroups.add(new CheckGroup(entry.getKey().intValue(), entry.getValue()));
			}
		}

		if (this.notifyAfter) {
			this.executors.mainThreadExecutor.execute(new DeferredAction(0, fragment));
		}
	}
}
