package app.scripts;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import app.script.store.Label;

/**
 * Shows the current label on the chip when it has loaded; a change of label is animated.
 */
public final class CurrentLabelObserver implements Observer<Label> {
    public final ScriptListActivity activity;

    public CurrentLabelObserver(ScriptListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Label label) {
        if (label == null) {
            return;
        }
        // The first label is shown at once; the chip has nothing to change from yet.
        if (TextUtils.isEmpty(activity.currentLabelChip.getText())) {
            new ChipAnimatorListener(activity, label).apply();
        }
        activity.animateCurrentLabel(label);
    }
}
