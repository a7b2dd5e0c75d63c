/*
 * Forwards checkbox changes on a script row to the adapter's selection set, but only when the user
 * pressed the box.
 */
package app.scriptlist;

import android.widget.CompoundButton;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final ScriptAdapter.ScriptViewHolder holder;

    public CheckChangeListener(ScriptAdapter.ScriptViewHolder scriptViewHolder) {
        this.holder = scriptViewHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        ScriptAdapter.ScriptViewHolder scriptViewHolder = this.holder;
        // Only react to the user's own taps, not to programmatic changes.
        if (scriptViewHolder.checkBox.isPressed()) {
            // A card tap in selection mode toggles the box with setChecked after onClick has
            // already updated the selection. The box isn't pressed then, so this path is skipped
            // and the id is not counted twice.
            scriptViewHolder.adapter.updateSelection(scriptViewHolder.entry.scriptId, checked);
        }
    }
}
