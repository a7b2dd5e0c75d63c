/*
 * A Runnable that picks one of four deferred actions by kind, casting target to the type that
 * action needs. Kind 0 merges a ChooserFragment's loaded CheckGroups into its adapter's checked
 * and indeterminate sets. Kind 1 hides and then shows a menu item. Kind 2 recreates an activity
 * unless it is finishing. Any other kind sets a TextInputLayout's end icon active exactly while
 * its dropdown popup is showing.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.view.MenuItem;

import com.bravovel.elegantteleprompter.labels.checkable.CheckableItemAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import android.widget.AutoCompleteTextView;

import androidx.core.app.ActivityCompat;

import com.google.android.material.textfield.TextInputLayout;

public final class DeferredAction implements Runnable {
	public final int kind;
	public final Object target;

	public DeferredAction(final int kind, final Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		final Object target = this.target;
		switch (this.kind) {
			case 0: {
				final ChooserFragment fragment = (ChooserFragment) target;
				final ArrayList groups = fragment.selectedGroups;
				// With no groups loaded, the adapter is left unchanged.
				if (groups.size() >= 1) {
					// labels shared by every group are checked, the rest become indeterminate
					final HashSet common = new HashSet<>(((CheckGroup) groups.get(0)).stored);
					final Set partial = new HashSet<>(common);
					for (int i = 1; i < groups.size(); i++) {
						final CheckGroup checkGroup = (CheckGroup) groups.get(i);
						common.retainAll(checkGroup.stored);
						partial.addAll(checkGroup.stored);
					}
					fragment.checkableAdapter.checkItems(common);
					// Example: groups storing {1,2} and {2,3} give common {2} and partial {1,2,3}.
					// After this removal partial is {1,3}, so 2 is checked and 1 and 3 become
					// indeterminate.
					partial.removeAll(common);
					final CheckableItemAdapter adapter = fragment.checkableAdapter;
					// Removing the partial ids from checkedIds keeps a row from being both checked
					// and indeterminate.
					adapter.checkedIds.removeAll(partial);
					final Set indeterminateIds = adapter.indeterminateIds;
					indeterminateIds.addAll(partial);
					// Every id now in indeterminateIds, including any from before, is also added
					// to indeterminateEnabledIds.
					adapter.indeterminateEnabledIds.addAll(indeterminateIds);
					// Every row is rebound, since checks can change anywhere in the list.
					adapter.notifyItemRangeChanged(0, adapter.getItemCount());
				}
				return;
			}
			case 1: {
				final MenuItem menuItem = (MenuItem) target;
				menuItem.setVisible(false);
				// The item always ends up visible, whatever its visibility was before.
				menuItem.setVisible(true);
				return;
			}
			case 2: {
				// Recreates the activity; on API 26/27 it is relaunched through reflection.
				final Activity activity = (Activity) target;
				// A finishing activity is left alone.
				if (!activity.isFinishing()) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
						activity.recreate();
					} else {
						ActivityCompat.recreate(activity);
					}
				}
				return;
			}
			default: {
				final TextInputLayout delegate = (TextInputLayout) target;
				// The edit text must be an AutoCompleteTextView, else this cast throws
				// ClassCastException.
				final boolean popupShowing = ((AutoCompleteTextView) delegate.getEditText()).isPopupShowing();
				delegate.setEndIconActivated(popupShowing);
				return;
			}
		}
	}
}
