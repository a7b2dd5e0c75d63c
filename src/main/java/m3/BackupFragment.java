/*
 * Backup page of the recovery flow. Its data-bound layout receives the shared RecoveryViewModel,
 * the backup button starts a backup through the view model's BackupController, and the next button
 * moves to page 2. Once the view exists, the page watches backupStatus. On COMPLETED or FAILED it
 * shows a short toast, resets the status to NONE and, in ONE_TASK guide mode, requests page -1.
 */
package m3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.bravovel.elegantteleprompter.paid.R;

import app.backup.BackupController;

import status.GuideMode;
import status.ProcessStatus;

import app.progress.BackupButtonsBinding;

public class BackupFragment extends Fragment {

    public RecoveryViewModel viewModel;
    public BackupButtonsBinding binding;
    public BackupController backupManager;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (BackupButtonsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_backup, container, false);
        // Binding expressions that read LiveData update only while a lifecycle owner is set.
        binding.setLifecycleOwner(this);

        View view = binding.getRoot();
        Button nextButton = view.findViewById(R.id.next_button);
        Button backupButton = view.findViewById(R.id.backup_button);

        nextButton.setOnClickListener(v -> viewModel.setPage(2));
        // backupManager is assigned in onViewCreated, which runs right after this method returns
        // and before the view can be tapped.
        backupButton.setOnClickListener(v -> backupManager.startBackup());
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        ViewModelStore store = activity.getViewModelStore();
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        CreationExtras extras = activity.getDefaultViewModelCreationExtras();
        // The view model is activity-scoped under the default key, so this page shares one
        // instance, and with it one controller and one backupStatus, with the other recovery
        // pages.
        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        String canonicalName = RecoveryViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), RecoveryViewModel.class);
        backupManager = viewModel.backupManager;
        // The binding gets the view model only here, because the view model is not fetched until
        // this point.
        binding.setViewModel(viewModel);

        MutableLiveData<ProcessStatus> statusLiveData = viewModel.backupStatus;
        LifecycleOwner owner = getViewLifecycleOwner();
        if (owner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        statusLiveData.observe(owner, new Observer<ProcessStatus>() {
            @Override
            public void onChanged(ProcessStatus status) {
                if (status.equals(ProcessStatus.COMPLETED)) {
                    Toast.makeText(getContext(), R.string.backup_completed, Toast.LENGTH_SHORT).show();
                    // Resetting to NONE matters because LiveData hands its latest value to any new
                    // observer. Without the reset, a recreated view would show the same toast
                    // again.
                    statusLiveData.setValue(ProcessStatus.NONE);
                    Object guideMode = viewModel.guideMode.getValue();
                    if (GuideMode.ONE_TASK.equals(guideMode)) {
                        // RecoveryPageObserver treats page -1 as a request to finish the activity,
                        // so a one-task run closes once the backup ends.
                        viewModel.setPage(-1);
                    }
                    return;
                }
                if (status.equals(ProcessStatus.FAILED)) {
                    Toast.makeText(getContext(), R.string.backup_failed, Toast.LENGTH_SHORT).show();
                    statusLiveData.setValue(ProcessStatus.NONE);
                    Object guideMode = viewModel.guideMode.getValue();
                    if (GuideMode.ONE_TASK.equals(guideMode)) {
                        viewModel.setPage(-1);
                    }
                }
            }
        });
    }
}
