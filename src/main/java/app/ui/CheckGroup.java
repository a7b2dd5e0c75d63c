/*
 * For one group id, tracks the label ids already stored and the ids selected now, and turns the
 * difference into link records. flush makes two lists. Selected ids missing from stored become
 * added links, and stored ids not matched by a selection become removed links; id 1 is skipped in
 * both. It queues both lists as a SaveChangesTask on AppExecutors.executor. The flushed flag makes
 * every later flush do nothing.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import app.core.AppExecutors;
import app.script.store.ScriptLabelLink;

public final class CheckGroup {
	public boolean flushed;
	public final int groupId;
	public final HashSet selected;
	public final HashSet stored;

	public CheckGroup(final int groupId, final Collection<Integer> stored) {
		super();
		this.groupId = groupId;
		this.selected = new HashSet();
		if (stored != null) {
			// Copying the collection keeps flush's removals from touching the caller's collection.
			this.stored = new HashSet(stored);
		} else {
			this.stored = new HashSet();
		}
	}

	public final void flush() {
		ArrayList<Object> addedLinks;
		ArrayList<Object> removedLinks;
		Iterator<Object> selectedIterator;
		Integer next;
		Iterator<Object> storedIterator;
		if (this.flushed) {
			return;
		}
		this.flushed = true;
		removedLinks = new ArrayList<Object>();
		addedLinks = new ArrayList<Object>();

		selectedIterator = this.selected.iterator();
		while (selectedIterator.hasNext()) {
			next = (Integer) selectedIterator.next();
			// Example: stored {2,3}, selected {1,3,4}. 1 is skipped, 3 matches and leaves stored,
			// and 4 is added. Stored is left as {2}, which becomes a removed link.
			if (next == 1 || this.stored.remove(next)) {
				continue;
			}
			addedLinks.add(new ScriptLabelLink(next.intValue(), this.groupId, 0));
		}

		// Id 1 may be stored but is never turned into a removed link.
		this.stored.remove(1);
		storedIterator = this.stored.iterator();
		while (storedIterator.hasNext()) {
			next = (Integer) storedIterator.next();
			removedLinks.add(new ScriptLabelLink(next.intValue(), this.groupId, 0));
		}
		AppExecutors.getInstance().executor.execute(new SaveChangesTask(removedLinks, addedLinks));
		this.selected.clear();
	}
}
