/*
 * Each change of the query stores the text on the activity and observes a new load of the current
 * label's scripts, filtered by that text; a submit is treated as one more change.
 */
package app.scripts;

import androidx.appcompat.widget.SearchView;

/**
 * Filters the list by title and content as the query is typed.
 */
public final class SearchListener implements SearchView.OnQueryTextListener {
    public final ScriptListActivity activity;

    public SearchListener(ScriptListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        onQueryTextChange(query);
        // True tells the search view that this listener has handled the submit.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.searchQuery = newText;
        activity.observeScripts(activity.viewModel.loadScripts(activity.viewModel.labelId, newText));
        return true;
    }
}
