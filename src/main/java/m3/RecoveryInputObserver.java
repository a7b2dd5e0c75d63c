/*
 * Lets the user swipe the RecoveryActivity's pager only in GUIDE mode. Any other GuideMode, or
 * null, turns swiping off, so pages change only through code.
 */
package m3;

import androidx.lifecycle.Observer;

import com.bravovel.elegantteleprompter.recovery.ui.RecoveryActivity;

import status.GuideMode;

public final class RecoveryInputObserver implements Observer {
    public final RecoveryActivity activity;

    public RecoveryInputObserver(RecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        GuideMode step = (GuideMode) value;
        this.activity.viewPager.setUserInputEnabled(step == GuideMode.GUIDE);
    }
}
