/*
 * Restore page of the recovery flow. The conflicts launcher is registered in the constructor,
 * since result launchers must be registered before the fragment is created, and its results go to
 * a MultiTargetListener of kind 1. onCreateView wires the finish button through a ClickDispatcher
 * of kind 2 and the restore button through an ActionClickListener of kind 0. onViewCreated fetches
 * the shared RecoveryViewModel, binds it to the layout, and attaches observers for restoreStatus
 * and conflicts to the view lifecycle.
 */
package m3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.ui.ClickDispatcher;

import com.bravovel.elegantteleprompter.paid.R;

import app.prompter.ui.MultiTargetListener;


import app.backup.BackupController;

import status.ProcessStatus;

import app.script.store.Script;

import app.progress.RestoreButtonsBinding;

import java.util.List;

public class RestoreFragment extends Fragment {

    public RestoreButtonsBinding binding;

    public RecoveryViewModel viewModel;
    public BackupController backupManager;

    /**
     * ConflictsObserver launches ConflictsActivity through this launcher.
     */
    public final ActivityResultLauncher<Intent> conflictsLauncher;

    public RestoreFragment() {
        this.conflictsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResultCallback) new MultiTargetListener(1, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (RestoreButtonsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_restore, container, false);
        // Binding expressions that read LiveData update only while a lifecycle owner is set.
        binding.setLifecycleOwner(this);

        View view = binding.getRoot();
        View finishButton = view.findViewById(R.id.finish);
        Button restoreButton = view.findViewById(R.id.restore_button);

        finishButton.setOnClickListener(new ClickDispatcher(2, this));
        // Kind 0 calls startRestore on backupManager, which is set only in onViewCreated.
        restoreButton.setOnClickListener(new ActionClickListener(0, this));
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ViewModelProvider.Factory factory;
        ViewModelStore store;
        FragmentActivity activity = requireActivity();
        store = activity.getViewModelStore();
        factory = activity.getDefaultViewModelProviderFactory();
        CreationExtras extras = activity.getDefaultViewModelCreationExtras();
        // The view model is activity-scoped under the default key, so restoreStatus and conflicts
        // are the same LiveData that the restore job and the other pages use.
        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        String canonicalName = RecoveryViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), RecoveryViewModel.class);
        backupManager = viewModel.backupManager;
        // The binding is set here because the view model does not exist until this point.
        binding.setViewModel(viewModel);

        MutableLiveData<ProcessStatus> statusLiveData = viewModel.restoreStatus;
        LifecycleOwner owner = getViewLifecycleOwner();
        if (owner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        // The observer also receives statusLiveData so that it can reset the status to NONE after
        // a restore completes or fails.
        statusLiveData.observe(owner, new RestoreStatusObserver(this, statusLiveData));

        MutableLiveData<List<Script>> conflictsLiveData = viewModel.conflicts;
        LifecycleOwner viewOwner = getViewLifecycleOwner();
        if (viewOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        // Same lifetime as the status observer above. It needs conflictsLauncher, which was
        // registered in the constructor.
        conflictsLiveData.observe(viewOwner, new ConflictsObserver(this, conflictsLiveData));
    }
}
