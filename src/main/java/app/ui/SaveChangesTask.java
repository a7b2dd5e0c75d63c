package app.ui;

import com.bravovel.elegantteleprompter.data.AppDatabase;

import java.util.ArrayList;

/**
 * Passes both lists to a single replaceLinks call in the order they were given. CheckGroup.flush
 * queues this task on AppExecutors.executor.
 */
public final class SaveChangesTask implements Runnable {
	public final ArrayList removedLinks;
	public final ArrayList addedLinks;

	public SaveChangesTask(final ArrayList removedLinks, final ArrayList addedLinks) {
		super();
		this.removedLinks = removedLinks;
		this.addedLinks = addedLinks;
	}

	@Override
	public final void run() {
		AppDatabase.getInstance().scriptDao().replaceLinks(this.removedLinks, this.addedLinks);
	}
}
