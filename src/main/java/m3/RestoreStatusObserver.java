/*
 * Handles the end of a restore for RestoreFragment. COMPLETED and FAILED each show their own short
 * toast, reset the status LiveData to NONE and, when the guide mode is ONE_TASK, request page -1,
 * which RecoveryPageObserver turns into finishing the activity. NONE and any other status do
 * nothing.
 */
package m3;

import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.bravovel.elegantteleprompter.paid.R;

import status.GuideMode;
import status.ProcessStatus;

public final class RestoreStatusObserver implements Observer {
    public final RestoreFragment fragment;
    public final MutableLiveData statusLiveData;

    public RestoreStatusObserver(RestoreFragment fragment, MutableLiveData mutableLiveData) {
        this.fragment = fragment;
        this.statusLiveData = mutableLiveData;
    }

    @Override
    public final void onChanged(Object value) {
        ProcessStatus status = (ProcessStatus) value;
        if (status.equals(ProcessStatus.COMPLETED)) {
            Toast.makeText(this.fragment.getContext(), R.string.restore_completed, Toast.LENGTH_SHORT).show();
            // setValue runs this observer again with NONE, which passes both checks without
            // acting. The reset also stops a later observer from being handed the finished result
            // a second time.
            this.statusLiveData.setValue(ProcessStatus.NONE);
            RestoreFragment restoreFragment = this.fragment;
            if (GuideMode.ONE_TASK.equals(restoreFragment.viewModel.guideMode.getValue())) {
                restoreFragment.viewModel.setPage(-1);
            }
            return;
        }
        if (status.equals(ProcessStatus.FAILED)) {
            Toast.makeText(this.fragment.getContext(), R.string.restore_failed, Toast.LENGTH_SHORT).show();
            this.statusLiveData.setValue(ProcessStatus.NONE);
            RestoreFragment restoreFragment = this.fragment;
            if (GuideMode.ONE_TASK.equals(restoreFragment.viewModel.guideMode.getValue())) {
                restoreFragment.viewModel.setPage(-1);
            }
        }
    }
}
