package m3;

import androidx.lifecycle.Observer;

import com.bravovel.elegantteleprompter.recovery.ui.RecoveryActivity;

import status.GuideStep;

public final class RecoveryInputObserver implements Observer {
    public final RecoveryActivity activity;

    public RecoveryInputObserver(RecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        GuideStep step = (GuideStep) value;
        // Swiping between pages is allowed only in the GUIDE step. In any other step, pages change
        // only through setPage.
        this.activity.viewPager.setUserInputEnabled(step == GuideStep.GUIDE);
    }
}
