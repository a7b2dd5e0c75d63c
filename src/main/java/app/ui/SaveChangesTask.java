package app.ui;

import com.bravovel.elegantteleprompter.data.AppDatabase;

import java.util.ArrayList;

/**
 * Passes both lists to a single updateLinks call in the order they were given. CheckGroup.flush
 * queues this task on AppExecutors.executor.
 */
public final class SaveChangesTask implements Runnable {
	public final ArrayList addedRows;
	public final ArrayList removedRows;

	public SaveChangesTask(final ArrayList addedRows, final ArrayList removedRows) {
		super();
		this.addedRows = addedRows;
		this.removedRows = removedRows;
	}

	@Override
	public final void run() {
		final AppDatabase instance = AppDatabase.getInstance();
		final ArrayList addedRows = this.addedRows;
		final ArrayList removedRows = this.removedRows;
		instance.scriptDao().replaceLinks(addedRows, removedRows);
	}
}
