/*
 * Moves a TriStateCheckBox to its next state when it is toggled and mirrors the result into the
 * CheckableItemAdapter's id sets. State 1 puts the row's label id in checkedIds. State 2 removes
 * it from both sets. State 0 moves it to indeterminateIds. Afterwards the done tip, if any, is
 * moved onto the done button.
 */
package app.ui;

import android.widget.CompoundButton;

import com.bravovel.elegantteleprompter.labels.checkable.CheckableItemAdapter;
import com.bravovel.elegantteleprompter.labels.checkable.TriStateCheckBox;

import java.util.HashSet;

import app.core.Tip;

public final class TriStateCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final TriStateCheckBox checkBox;

	public TriStateCheckListener(final TriStateCheckBox checkBox) {
		super();
		this.checkBox = checkBox;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
		final TriStateCheckBox checkBox = this.checkBox;
		// A disabled box ignores the change, leaving both its state and the adapter's sets as they
		// were.
		if (checkBox.isEnabled()) {
			final int state = checkBox.state;
			if (state == 0) {
				checkBox.setState(1);
			} else if (state == 1) {
				checkBox.setState(2);
			} else if (checkBox.indeterminateEnabled) {
				checkBox.setState(0);
			} else {
				checkBox.setState(1);
			}
			final TriStateCheckBox.OnChangeListener listener = checkBox.onChangeListener;
			// Without a listener only the box changes, and the adapter's sets are not updated.
			if (listener != null) {
				final int newState = checkBox.state;
				// The listener must be a MultiListener whose target is this row's
				// CheckableViewHolder, else the casts throw ClassCastException.
				final CheckableItemAdapter.CheckableViewHolder holder = (CheckableItemAdapter.CheckableViewHolder) ((MultiListener) listener).target;
				final CheckableItemAdapter adapter = (CheckableItemAdapter) holder.getAdapter();
				final HashSet checkedIds = adapter.checkedIds;
				final HashSet indeterminateIds = adapter.indeterminateIds;
				if (newState == 1) {
					final int id = holder.label.id;
					indeterminateIds.remove(id);
					checkedIds.add(id);
				} else if (newState == 2) {
					final int id = holder.label.id;
					checkedIds.remove(id);
					indeterminateIds.remove(id);
				} else {
					final int id = holder.label.id;
					checkedIds.remove(id);
					indeterminateIds.add(id);
				}
				final ChooserFragment fragment = adapter.chooser;
				final Tip tip = fragment.tipView;
				if (tip != null) {
					tip.attachAnchor(fragment.doneButton);
				}
			}
		}
	}
}
