/*
 * Dialog click listener that runs its action only for the positive button; clicks on any other
 * button do nothing.
 */
package app.zalvalix.ui;

import android.content.DialogInterface;

public final class RunnableClickListener implements DialogInterface.OnClickListener {
    public final Runnable action;

    public RunnableClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            action.run();
        }
    }
}
