/*
 * Applies page requests from the view model to the RecoveryActivity. The value -1 finishes the
 * activity, and any other index moves the pager to that page unless it is already showing it.
 */
package m3;

import androidx.lifecycle.Observer;

import com.bravovel.elegantteleprompter.recovery.ui.RecoveryActivity;

public final class RecoveryPageObserver implements Observer {
    public final RecoveryActivity activity;

    public RecoveryPageObserver(RecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        Integer num = (Integer) value;
        int page = num.intValue();
        RecoveryActivity recoveryActivity = this.activity;
        if (page == -1) {
            recoveryActivity.finish();
        } else if (recoveryActivity.viewPager.getCurrentItem() != page) {
            recoveryActivity.viewPager.setCurrentItem(page);
        }
    }
}
