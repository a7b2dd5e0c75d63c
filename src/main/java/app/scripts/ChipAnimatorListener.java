package app.scripts;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;

import app.script.store.Label;

/**
 * Puts the label's name and colour on the chip when the chip has dropped out of sight.
 */
public final class ChipAnimatorListener extends AnimatorListenerAdapter {
    public final ScriptListActivity activity;
    public final Label label;

    public ChipAnimatorListener(ScriptListActivity activity, Label label) {
        this.activity = activity;
        this.label = label;
    }

    public void apply() {
        activity.currentLabelChip.setText(label.getDisplayName(activity));
        activity.currentLabelChip.setChipBackgroundColor(ColorStateList.valueOf(label.color));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        apply();
    }
}
