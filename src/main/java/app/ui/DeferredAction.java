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

import dropdown.DropdownIconDelegate;
import recreate.RecreateHelper;
import recreate.RecreateTokenTask;
import recreate.UnregisterCallbacksTask;

/**
 * One runnable for four deferred actions. kind selects how target is cast and must match its type.
 */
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
				// With no groups, nothing is checked or marked indeterminate.
				if (groups.size() >= 1) {
					// labels shared by every group are checked, the rest become indeterminate
					final HashSet common = new HashSet<>(((CheckGroup) groups.get(0)).stored);
					// partial becomes the union of all groups. For example, {1,2} and {2,3} give
					// common {2} and partial {1,2,3}, leaving {1,3} indeterminate.
					final Set partial = new HashSet<>(common);
					for (int i = 1; i < groups.size(); i++) {
						final CheckGroup checkGroup = (CheckGroup) groups.get(i);
						common.retainAll(checkGroup.stored);
						partial.addAll(checkGroup.stored);
					}
					fragment.adapter2.checkItems(common);
					partial.removeAll(common);
					final CheckableItemAdapter adapter = fragment.adapter2;
					// This keeps the checked and indeterminate sets disjoint.
					adapter.checkedIds.removeAll(partial);
					final Set indeterminateIds = adapter.indeterminateIds;
					indeterminateIds.addAll(partial);
					// The starting indeterminate set is kept apart so later edits can be compared
					// against it.
					adapter.initialIndeterminateIds.addAll(indeterminateIds);
					adapter.g(adapter.c());
				}
				return;
			}
			case 1: {
				final MenuItem menuItem = (MenuItem) target;
				// The item ends visible either way; the false step only forces a visible change.
				menuItem.setVisible(false);
				menuItem.setVisible(true);
				return;
			}
			case 2: {
				// Recreates the activity; on API 26/27 it is relaunched through reflection.
				final Activity activity = (Activity) target;
				// An activity that is already finishing is left alone.
				if (!activity.isFinishing()) {
					final Handler mainHandler = RecreateHelper.mainHandler;
					final Method relaunchMethod = RecreateHelper.relaunchMethod;
					final int sdk = Build.VERSION.SDK_INT;
					if (sdk >= 28) {
						activity.recreate();
					} else {
						// The reflective path needs relaunchMethod on 26/27 and a stop method on
						// every version below 28. Otherwise the plain recreate below runs.
						if ((sdk != 26 && sdk != 27 || relaunchMethod != null)
								&& (RecreateHelper.stopMethodThreeArgs != null || RecreateHelper.stopMethodTwoArgs != null)) {
							try {
								// A null token or activity thread falls through to the plain
								// recreate.
								final Object token = RecreateHelper.tokenField.get(activity);
								if (token != null) {
									final Object activityThread = RecreateHelper.mainThreadField.get(activity);
									if (activityThread != null) {
										final Application application = activity.getApplication();
										final RecreateHelper.LifecycleCallbacks callbacks = new RecreateHelper.LifecycleCallbacks(activity);
										// The callbacks are registered before the relaunch. The
										// unregister task is posted after the token task on the
										// same handler, so it runs after it.
										application.registerActivityLifecycleCallbacks(callbacks);
										mainHandler.post(new RecreateTokenTask(callbacks, token));
										try {
											if (sdk == 26 || sdk == 27) {
												final Boolean no = Boolean.FALSE;
												// The argument count must match the reflected
												// method's parameters. Only the token carries a real
												// value.
												relaunchMethod.invoke(activityThread, new Object[] { token, null, null, Integer.valueOf(0), no, null, null, no, no });
											} else {
												activity.recreate();
											}
										} finally {
											// Posted even if invoke throws. The Throwable is then
											// caught below, and the plain recreate runs.
											mainHandler.post(new UnregisterCallbacksTask(application, callbacks));
										}
										return;
									}
								}
							} catch (final Throwable ignored) {
							}
						}
						activity.recreate();
					}
				}
				return;
			}
			default: {
				final DropdownIconDelegate delegate = (DropdownIconDelegate) target;
				// The icon follows the popup state when this runs, not when it was posted.
				final boolean popupShowing = delegate.textView.isPopupShowing();
				delegate.setIconChecked(popupShowing);
				delegate.popupShowing = popupShowing;
				return;
			}
		}
	}
}
