/*
 * Shows the backup-folder page of the recovery flow. It tells the user whether a folder has been
 * chosen, lets them pick or change one through the controller's folder picker, and moves on to
 * page 1 once a folder exists. onCreateView inflates the view and wires the buttons, but the
 * shared RecoveryViewModel and its BackupController are fetched only in onViewCreated, and both
 * click handlers depend on them. An observer on folderStatus, tied to the view lifecycle, rewrites
 * the text and the button states each time the status changes.
 */
package m3;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.bravovel.elegantteleprompter.paid.R;

import app.backup.BackupController;
import app.backup.BackupStore;

import status.FolderStatus;

public class BackupFolderFragment extends Fragment {

    public Button toBackupButton;
    public TextView explanationText;
    public Button selectButton;

    /**
     * Both come from the activity-scoped view model in onViewCreated and stay null until then.
     * buildStatusText and the select button both read backupManager.
     */
    public RecoveryViewModel viewModel;
    public BackupController backupManager;

    /**
     * With hasFolder, the label is followed by the chosen folder's display name, or by nothing if
     * the store has no folder yet. Either way two newlines separate it from the fixed explanation.
     * This reads fragment.backupManager, so call it only after onViewCreated has set that field.
     */
    public static String buildStatusText(BackupFolderFragment fragment, boolean hasFolder) {
        StringBuilder sb = new StringBuilder();
        if (hasFolder) {
            sb.append(fragment.getString(R.string.current_selected_folder)).append(' ');
            BackupStore store = fragment.backupManager.store;
            sb.append(!store.loaded ? "" : store.rootDir.getName()).append("\n\n");
        } else {
            sb.append(fragment.getString(R.string.select_backup_folder_first)).append("\n\n");
        }
        sb.append(fragment.getString(R.string.select_backup_explanation));
        return sb.toString();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_backup_folder, container, false);

        explanationText = view.findViewById(R.id.explanation);
        selectButton = view.findViewById(R.id.select_backup_button);
        toBackupButton = view.findViewById(R.id.to_backup);

        // setPage posts the index, so the pager reaches page 1 on a later main-thread pass, not
        // inside this click.
        toBackupButton.setOnClickListener(v -> viewModel.setPage(1));

        selectButton.setOnClickListener(v -> {
            ActivityResultLauncher<Uri> folderPicker = backupManager.folderPicker;
            // If there is no picker, the tap does nothing. Otherwise the picker is launched with a
            // null Uri as its input.
            if (folderPicker != null) {
                folderPicker.launch(null);
            }
        });
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        ViewModelStore store = activity.getViewModelStore();
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        CreationExtras extras = activity.getDefaultViewModelCreationExtras();
        // The provider is built on the activity's ViewModelStore, so every recovery page that uses
        // this store and key gets the same RecoveryViewModel. The key below is the default one
        // that ViewModelProvider.get(Class) builds.
        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        String canonicalName = RecoveryViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), RecoveryViewModel.class);
        backupManager = viewModel.backupManager;

        LiveData<FolderStatus> state = viewModel.folderStatus;
        LifecycleOwner owner = getViewLifecycleOwner();
        // Tying the observer to the view lifecycle removes it when the view is destroyed, so
        // observers do not pile up when the view is recreated.
        if (owner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        final BackupFolderFragment fragment = this;
        state.observe(owner, new Observer<FolderStatus>() {
            @Override
            public void onChanged(FolderStatus state) {
                // Ordinals 0 and 2 ask for a folder, 1 hides both buttons, 3 shows the chosen folder.
                switch (state.ordinal()) {
                    case 3:
                        // For example, with the store loaded on a folder named Backups, the text
                        // is the selected-folder label, a space, Backups, a blank line, and then
                        // the explanation.
                        explanationText.setText(BackupFolderFragment.buildStatusText(fragment, true));
                        toBackupButton.setVisibility(View.VISIBLE);
                        selectButton.setVisibility(View.VISIBLE);
                        selectButton.setText(R.string.change_backup_folder);
                        return;
                    case 1:
                        // The explanation text keeps whatever it last showed.
                        toBackupButton.setVisibility(View.GONE);
                        selectButton.setVisibility(View.GONE);
                        return;
                    case 0:
                    case 2:
                        explanationText.setText(BackupFolderFragment.buildStatusText(fragment, false));
                        selectButton.setVisibility(View.VISIBLE);
                        toBackupButton.setVisibility(View.GONE);
                        selectButton.setText(R.string.select_backup_folder);
                }
            }
        });
    }
}
