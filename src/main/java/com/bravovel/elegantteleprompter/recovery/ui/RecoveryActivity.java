/*
 * Runs a three-page backup and restore wizard in a ViewPager2: page 0 picks a backup folder, page
 * 1 backs up and page 2 restores. The starting page comes from the "PURPOSE" intent extra. When
 * the extra is handled, the activity marks the backup store unloaded, then either reports that no
 * folder is saved or starts a BackupLoader on the shared executor and shows a loading status. A
 * RecoveryViewModel holds the page index, guide mode and folder status, and the observers
 * registered here react to each change. Back steps to the previous page unless the guide mode is
 * ONE_TASK.
 */
package com.bravovel.elegantteleprompter.recovery.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.backup.BackupController;
import app.backup.BackupLoader;
import app.backup.BackupStore;
import app.backup.PreferenceListener;
import app.core.AppExecutors;
import app.core.BaseActivity;
import status.GuideMode;
import status.FolderStatus;
import m3.BackupFolderFragment;
import m3.BackupFragment;
import m3.FolderStatusObserver;
import m3.RecoveryInputObserver;
import m3.RecoveryPageObserver;
import m3.RecoveryViewModel;
import m3.RestoreFragment;

import com.bravovel.elegantteleprompter.paid.R;

public class RecoveryActivity extends BaseActivity {

    public ViewPager2 viewPager;
    public RecoveryViewModel viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recovery);
        setFinishOnTouchOutside(false);

        // ViewModelProvider returns the same instance when this activity is recreated, so page,
        // mode and status outlive configuration changes.
        viewModel = new ViewModelProvider(this).get(RecoveryViewModel.class);

        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new RecoveryPagerAdapter(this));

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0, the folder page. -1 marks an extra already handled, so a
            // later onCreate that reads the same intent skips this whole block.
            int stepToShow = intent.getIntExtra("PURPOSE", 0);
            if (stepToShow != -1) {
                // Consume the extra so that it is handled only once
                intent.putExtra("PURPOSE", -1);
                // Passing false jumps straight to the requested page instead of animating through
                // the pages before it.
                viewPager.setCurrentItem(stepToShow, false);
                viewModel.setPage(stepToShow);

                BackupStore store = viewModel.backupManager.store;
                // The flag is cleared before the saved tree is read, so nothing treats an earlier
                // load as current.
                store.loaded = false;
                BackupStore.SavedTree savedEntry = BackupStore.loadSavedTree();
                // A null tree means no folder was ever chosen, so the wizard starts in guided mode
                // with no folder.
                if (savedEntry == null) {
                    viewModel.folderStatus.setValue(FolderStatus.NONE);
                    viewModel.guideMode.setValue(GuideMode.GUIDE);
                } else {
                    // Loading runs on the executor, off the main thread. The status reads LOADING
                    // until something else updates it.
                    AppExecutors.getInstance().executor.execute(new BackupLoader(store, savedEntry, stepToShow));
                    viewModel.folderStatus.setValue(FolderStatus.LOADING);
                    // Opening page 1 or 2 directly gives single-task mode. For example, PURPOSE=2
                    // lands on the restore page in ONE_TASK, where back does nothing. Page 0 or
                    // any other value gives GUIDE.
                    if (stepToShow != 1 && stepToShow != 2) {
                        viewModel.guideMode.setValue(GuideMode.GUIDE);
                    } else {
                        viewModel.guideMode.setValue(GuideMode.ONE_TASK);
                    }
                }
            }
        }
        // LiveData sends each observer the current value once it becomes active, so the values set
        // above also reach these observers.
        viewModel.pageIndex.observe(this, new RecoveryPageObserver(this));
        viewModel.guideMode.observe(this, new RecoveryInputObserver(this));
        viewModel.folderStatus.observe(this, new FolderStatusObserver(this));

        BackupController backupController = viewModel.backupManager;
        // registerForActivityResult must be called before the activity is started, which is why it
        // happens in onCreate. The returned launcher is handed to the controller for later folder
        // picks.
        backupController.folderPicker = registerForActivityResult(new ActivityResultContracts.OpenDocumentTree(), new PreferenceListener(backupController));

        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onBackPressed() {
        GuideMode guideMode = viewModel.guideMode.getValue();
        // In single-task mode back is swallowed: the activity neither finishes nor changes page.
        if (GuideMode.ONE_TASK.equals(guideMode)) return;


        if (viewPager.getCurrentItem() == 0) {
            // If the user is currently looking at the first step, allow the system to handle the
            // Back button. This calls finish() on this activity and pops the back stack.
            super.onBackPressed();
        } else {
            // Otherwise, select the previous step.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    /**
     * Maps pager positions to wizard fragments. Its three-page count must match the cases in
     * createFragment.
     */
    public static final class RecoveryPagerAdapter extends FragmentStateAdapter {

        public RecoveryPagerAdapter(RecoveryActivity activity) {
            super(activity);
        }

        @Override
        public final int getItemCount() {
            return 3;
        }

        // Page 0 chooses the folder, 1 backs up and 2 restores.
        @Override
        public final Fragment createFragment(int position) {
            switch (position) {
                case 0:
                    return new BackupFolderFragment();
                case 1:
                    return new BackupFragment();
                // Position 2, and any other position, gets the restore page.
                default:
                    return new RestoreFragment();
            }
        }
    }
}
