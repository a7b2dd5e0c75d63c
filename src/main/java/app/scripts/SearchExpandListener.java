package app.scripts;

import android.view.MenuItem;

/**
 * Hides the settings item while the search field is open; closing the search lists the label's
 * scripts unfiltered again.
 */
public final class SearchExpandListener implements MenuItem.OnActionExpandListener {
    public final ScriptListActivity activity;
    public final MenuItem settingsItem;

    public SearchExpandListener(ScriptListActivity activity, MenuItem settingsItem) {
        this.activity = activity;
        this.settingsItem = settingsItem;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        settingsItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        settingsItem.setVisible(true);
        activity.searchQuery = null;
        activity.observeScripts(activity.viewModel.loadScripts(activity.viewModel.labelId, null));
        return true;
    }
}
