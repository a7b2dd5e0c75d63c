/*
 * Runnable that puts the bottom-sheet behaviour attached to its view into the expanded state, so
 * the view must carry a BottomSheetBehavior.
 */
package app.labels;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class ExpandBottomSheetRunnable implements Runnable {
    public final View view;

    public ExpandBottomSheetRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        BottomSheetBehavior.from(this.view).setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
