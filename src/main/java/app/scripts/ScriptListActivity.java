/*
 * Hosts the script list: a RecyclerView backed by ScriptAdapter and fed by LiveData from
 * ScriptListViewModel for the current label and search text. onCreate builds the views, reads the
 * sort order and current label from defaultPrefs, restores selection and search from the saved
 * bundle, then calls observeScripts. observeScripts moves the observer whenever loadScripts
 * returns a different LiveData. Label changes, sorting, selection counts and window insets come
 * back through the listener interfaces it implements. One-time tips exist only while not yet
 * shown, and are anchored once the adapter has data or queued on the adapter's pending lists until
 * then.
 */
package app.scripts;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.view.ActionMode;
import androidx.core.graphics.Insets;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bravovel.elegantteleprompter.create_script.CreateScriptDialog;
import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.elegantteleprompter.recovery.ui.RecoveryActivity;
import com.bravovel.elegantteleprompter.settings.SettingsActivity;
import com.bravovel.elegantteleprompter.whatsnew.WhatsNewDialog;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.backup.BackupFragment;
import app.core.BaseActivity;
import app.core.ZalvalixApp;
import app.core.ThemeHelper;
import app.core.Tip;
import app.labels.LabelListFragment;
import app.overlay.OverlayPermissionHelper;
import app.preview.LabelPickerFragment;
import app.script.store.Label;
import app.script.store.OrderedScript;
import app.scriptlist.ResetFlagRunnable;
import app.scriptlist.ScriptAdapter;
import app.selection.SelectionMenu;
import app.selection.SelectionMode;
import app.sort.SortDialogFragment;
import app.ui.ChooserFragment;
import ui.callout.Callout;
import ui.label.CreateLabelDialog;

/**
 * Declared abstract, so it can only be launched through a concrete subclass.
 */
public abstract class ScriptListActivity extends BaseActivity
        implements
        ScriptAdapter.DragStartListener,
        SortDialogFragment.SortListener,
        LabelPickerFragment.LabelPickerListener,
        LabelListFragment.OnCreateLabelListener,
        ChooserFragment.Callbacks,
        BackupFragment.OnBackupListener,
        CreateLabelDialog.LabelUpdateListener,
        PrivacyPolicyDialog.PolicyDialogListener {

    public static final int DEFAULT_POSITION = 0;

    //VIEW
    public RecyclerView recyclerView;
    /**
     * Registered on the adapter in onCreate and unregistered in onDestroy, so the adapter does not
     * keep it past the activity's life.
     */
    public EmptyStateObserver adapterObserver;
    public View emptyView;
    public Chip currentLabelChip;
    public SearchView searchView;


    //SELECTION
    public SelectionMode selectionController;
    public MenuItem selectMenuItem;
    public ScriptAdapter adapter;
    /**
     * Null unless restored from the bundle. loadScripts treats null as an empty query, and
     * onSaveInstanceState saves only non-empty text.
     */
    public String searchQuery;

    public OverlayPermissionHelper overlayPermissionHelper;
    public ScriptListViewModel viewModel;

    /**
     * The LiveData currently observed, kept so observeScripts can tell a new source from the same
     * one and detach the old one.
     */
    public LiveData<List<OrderedScript>> scriptsLiveData;

    //TIPS
    public Tip swipeLeftTip;
    /**
     * Each tip field is null once its key is recorded as shown, so every use below checks for null
     * first.
     */
    public Tip swipeRightTip;
    public Tip holdScriptTip;
    public Tip changeLabelsTip;
    public Tip switchLabelTip;
    public Tip customSortTip;

    // Helper to safely observe with cleanup
    public final void observeScripts(LiveData<List<OrderedScript>> data) {
        // loadScripts returns the same LiveData when label and query are unchanged, and the
        // identity check then skips it; observing it again would add a second SortedListObserver.
        // A null result, which loadScripts gives if its first call asks for label 0 with an empty
        // query, leaves the old source in place.
        if (data != null && scriptsLiveData != data) {
            // Remove observers from the old LiveData
            if (scriptsLiveData != null) {
                // Only detach the observers bound to this activity
                scriptsLiveData.removeObservers(this);
            }
            scriptsLiveData = data;
            // removeObservers above only drops observers whose owner is this activity, and each
            // new source gets a fresh SortedListObserver.
            scriptsLiveData.observe(this, new SortedListObserver(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.apply(this);
        setContentView(R.layout.activity_main);

        /*TIPS*/
        swipeLeftTip = Tip.isTipShown("SWIPE_LEFT") ? null : new Tip(null, null, "SWIPE_LEFT", R.string.tip_swipe_left, false, Callout.Position.BOTTOM, null,false);
        swipeRightTip = Tip.isTipShown("SWIPE_RIGHT") ? null : new Tip(null, null, "SWIPE_RIGHT", R.string.tip_swipe_right, false, Callout.Position.BOTTOM, "SWIPE_LEFT",false);
        holdScriptTip = Tip.isTipShown("HOLD_SCRIPT") ? null : new Tip(null, null, "HOLD_SCRIPT", R.string.tip_script_long_press, false, Callout.Position.BOTTOM, "SWIPE_RIGHT", false);
        changeLabelsTip = Tip.isTipShown("SELECTION_CHANGE_LABELS") ? null : new Tip(null, null, "SELECTION_CHANGE_LABELS", R.string.tip_assign_labels, true, Callout.Position.BOTTOM, null, false);
        switchLabelTip = Tip.isTipShown("ALL_SCRIPTS") ? null : new Tip(null, null, "ALL_SCRIPTS", R.string.tip_switch_current_label, true, Callout.Position.TOP, null, false);
        customSortTip = Tip.isTipShown("CUSTOM_SORT") ? null : new Tip(null, null, "CUSTOM_SORT", R.string.tip_custom_sort, true, Callout.Position.BOTTOM, "DONE", false);

        // Chain the swipe tips
        if (swipeLeftTip != null) swipeLeftTip.nextTip = swipeRightTip;
        // If SWIPE_RIGHT was already shown, swipeRightTip is null, so the left tip's nextTip is
        // null and holdScriptTip is not reached through the chain.
        if (swipeRightTip != null) swipeRightTip.nextTip = holdScriptTip;
        /*END TIPS*/

        // --- VIEW INIT ---
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        currentLabelChip = findViewById(R.id.current_label);
        currentLabelChip.setOnClickListener(new ClickDispatcher(0,this));


        recyclerView = findViewById(R.id.main_recyclerView);
        // Change animations are off so that a row updated in place is redrawn without the default
        // cross-fade.
        SimpleItemAnimator itemAnimator =
                (SimpleItemAnimator) recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
        }

        SharedPreferences sharedPref = ZalvalixApp.defaultPrefs;
        // Without a saved sort, the list is ordered by date with ASCENDING false, meaning
        // descending.
        int orderType = sharedPref.getInt("ORDER_BY", SortDialogFragment.ORDER_DATE);
        boolean isAscending = sharedPref.getBoolean("ASCENDING", false);
        // The comparator is passed in once here; sortScripts later replaces adapter.comparator
        // directly.
        adapter = new ScriptAdapter(this, this,  SortDialogFragment.comparatorFor(orderType,isAscending));
        // Stable ids let RecyclerView match rows across updates by getItemId, which the adapter
        // must keep unique per item.
        adapter.setHasStableIds(true);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = findViewById(R.id.empty_recyclerview);
        adapterObserver = new EmptyStateObserver(this);
        adapter.registerAdapterDataObserver(adapterObserver);

        // --- VIEWMODEL & OBSERVERS ---
        // The key depends only on the class name, so every lookup for ScriptListViewModel in this
        // store yields the same instance.
        viewModel = new ViewModelProvider(this).get(ScriptListViewModel.class);

        // SelectionMode shares the adapter and view model, so it is built after both, and the
        // restoration below calls startSelection on it.
        selectionController = new SelectionMode(this, adapter, viewModel, this);
        overlayPermissionHelper = new OverlayPermissionHelper(this, this);

        // Handle state restoration
        if (savedInstanceState != null) {
            if(savedInstanceState.containsKey("action")) {
                // Present only if selection mode was on when onSaveInstanceState ran. The ids go
                // into the adapter before startSelection, so the restored mode starts with them.
                ArrayList<Integer> list = savedInstanceState.getIntegerArrayList("action");
                adapter.selectedIds = new HashSet<>(list);
                selectionController.startSelection();
            }
            // The restored text is used both by the initial load below and by onCreateOptionsMenu
            // to re-expand the search box.
            searchQuery = savedInstanceState.getString("search");
        } else if (ZalvalixApp.defaultPrefs.contains("WHATS_NEW")) {
            // Opens only on a fresh start, and whenever a WHATS_NEW key exists in defaultPrefs,
            // whatever its value.
            startActivity(new Intent(this, WhatsNewDialog.class));
        }

        // Initial Load
        int currentLabelId = ZalvalixApp.defaultPrefs.getInt("CURRENT_LABEL_KEY", 1);
        // Label id 1 is the default when none is saved. It gets special handling in
        // setCurrentLabel, onLabelDeleted and animateCurrentLabel.
        observeScripts(viewModel.loadScripts(currentLabelId, searchQuery));


        // LabelLoader fills currentLabel from a background thread through postValue, and the
        // observer receives it on the main thread.
        viewModel.currentLabel.observe(this, new CurrentLabelObserver(this));

        // Ensure this is observed
        viewModel.labelsByScriptId.observe(this, adapter::setLabelsByScriptId);

        // The dialog is shown on every first creation until its OK button stores PRIVACY_POLICY as
        // true; after a recreation the fragment manager brings back the one already shown.
        if(savedInstanceState == null && !ZalvalixApp.defaultPrefs.getBoolean("PRIVACY_POLICY",false))
        new PrivacyPolicyDialog().show(getSupportFragmentManager(), "privacy_policy");
    }

    @Override
    public void setCurrentLabel(int labelId) {
        // Save preference
        ZalvalixApp.defaultPrefs.edit().putInt("CURRENT_LABEL_KEY", labelId).apply();

        // Reuses the current searchQuery, so switching labels keeps any active filter. The saved
        // id is what onCreate reads on the next start.
        observeScripts(viewModel.loadScripts(labelId, searchQuery));
        // The switch-label tip is anchored to the chip only after a label other than 1 is picked.
        if (labelId != 1 && switchLabelTip != null) {
            switchLabelTip.attachAnchor(currentLabelChip);
        }
    }

    @Override
    public void saveSelection(HashSet ids) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        selectMenuItem = menu.findItem(R.id.action_select);
        // Select is hidden if the adapter holds no scripts when the menu is built.
        if (adapter.scriptList.size() == 0)
            selectMenuItem.setVisible(false);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        if (searchQuery != null && !searchQuery.isEmpty()) {
            // Re-expands the search box with the restored query, then clears focus so the keyboard
            // does not open.
            searchItem.expandActionView();
            searchView.setQuery(searchQuery, true);
            searchView.clearFocus();
        }

        MenuItem settingsItem = menu.findItem(R.id.action_settings);
        searchItem.setOnActionExpandListener(new SearchExpandListener(this, settingsItem));
        searchView.setOnQueryTextListener(new SearchListener(this));

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.unregisterAdapterDataObserver(adapterObserver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        } else if (id == R.id.action_sort) {
            (new SortDialogFragment()).show(getSupportFragmentManager(), "dialog");
            return true;
        } else if (id == R.id.action_select) {
            selectionController.startSelection();
            return true;
        } else if (id == R.id.action_backup) {
            Intent intent = new Intent(this, RecoveryActivity.class);
            // The same recovery screen serves both items; PURPOSE 1 is sent for backup and 2 for
            // restore.
            intent.putExtra("PURPOSE", 1);
            startActivity(intent);
            return true;
        } else if (id == R.id.action_restore) {
            Intent intent = new Intent(this, RecoveryActivity.class);
            intent.putExtra("PURPOSE", 2);
            startActivity(intent);
            return true;
        }
        // Ids not handled above fall back to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // SWIPE Tutorial
        if (swipeLeftTip != null || swipeRightTip != null || holdScriptTip != null) {
            // Anchoring needs a first row. With scripts loaded and non-empty it runs now;
            // otherwise, including while scripts is null, it is queued on the adapter's
            // pendingFirstRowListeners.
            FirstRowTipAnchor runnable = new FirstRowTipAnchor(this);

            if(adapter.scripts != null && adapter.scripts.size() > 0)
                runnable.run();
            else adapter.pendingFirstRowListeners.add(runnable);
        }

        // Runs on every resume. showPendingTips returns at once once the custom sort tip is null.
        showPendingTips();

    }

    public void addScript(View view) {
        Intent intent = new Intent(this, CreateScriptDialog.class);
        // viewModel.labelId is the label last passed to loadScripts, so a new script is suggested
        // under the label now shown.
        intent.putExtra("SUGGESTED_LABEL_ID", viewModel.labelId);
        startActivity(intent);
    }

    @Override
    public void sortScripts(Comparator<OrderedScript> comp, boolean asc) {
        // Update Adapter Comparator
        adapter.comparator = comp;

        // Perform Local Sort
        if (comp != null) {
            // Sorts the adapter's list in place. A null comparator keeps the current order but
            // still refreshes and resubmits below.
            Collections.sort(adapter.scripts, comp);
        }

        // Notify Adapter (Refresh UI)
        adapter.scriptList.items = adapter.scripts;
        adapter.refresh();

        // Resubmit with the hint flag raised, then reset it afterwards
        adapter.hintPending = true;
        adapter.submitScripts((List) adapter.scriptList.items);
        // Posted rather than reset inline, so the flag is still set for any work the submit runs
        // before this queued runnable is reached.
        adapter.mainHandler.post(new ResetFlagRunnable(adapter));
    }

    @Override
    public void onStartDrag(ScriptAdapter.ScriptViewHolder viewHolder) {

    }

    @Override
    public void onInsetsApplied(Insets insets) {
        // The toolbar's parent is padded only when it is a View, since getParent returns a
        // ViewParent that need not be one.
        View toolbarParent = (findViewById(R.id.toolbar).getParent() instanceof View)
                ? (View) findViewById(R.id.toolbar).getParent()
                : null;
        View fab = findViewById(R.id.fab);
        View currentLabel = findViewById(R.id.current_label);
        // Pad the toolbar parent
        if (toolbarParent != null) {
            // Only the top and side insets apply here, and the bottom padding is set to 0.
            toolbarParent.setPadding(insets.left, insets.top, insets.right, 0);
        }

        // Pad the RecyclerView
        if (recyclerView != null) {
            int topPadding = getResources().getDimensionPixelSize(R.dimen.recyclerView_padding_top);
            int bottomPadding = getResources().getDimensionPixelSize(R.dimen.recyclerView_padding_bottom);
            // The top padding stays at its base dimension, and the bottom adds the inset; for
            // example, a 24 px base with a 48 px inset gives 72 px.
            recyclerView.setPadding(insets.left, topPadding, insets.right, bottomPadding + insets.bottom);
        }

        // Move the FAB
        if (fab != null) {
            int baseMargin = getResources().getDimensionPixelSize(R.dimen.fab_margin);
            ConstraintLayout.LayoutParams params =
                    (ConstraintLayout.LayoutParams) fab.getLayoutParams();

            // Each margin is the base dimension plus the inset, e.g. a 16 px base with insets.bottom of
            // 48 gives a 64 px bottom margin.
            params.bottomMargin = baseMargin + insets.bottom;
            params.leftMargin = baseMargin + insets.left;
            params.rightMargin = baseMargin + insets.right;

            fab.setLayoutParams(params);
        }

        if (currentLabel != null) {
            // The chip's bottom margin is likewise chip_margin plus the bottom inset, and its side
            // margins are left unchanged.
            int baseMargin = getResources().getDimensionPixelSize(R.dimen.chip_margin);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) currentLabel.getLayoutParams();
            params.bottomMargin = baseMargin + insets.bottom;
            currentLabel.setLayoutParams(params);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null or empty search text is not saved, so onCreate restores null for it.
        if (searchQuery != null && !searchQuery.isEmpty()) {
            outState.putString("search", searchQuery);
        }

        if (selectionController.isSelectionMode) {
            // Saved under "action" only in selection mode, and onCreate uses the presence of that
            // key to restart selection.
            outState.putIntegerArrayList("action", new ArrayList<>(adapter.selectedIds));
        }
    }

    @Override
    public void onLabelDeleted(int id) {
        // A null value, before LabelLoader has posted, skips the check. Otherwise, deleting the
        // label on display switches the view to label 1.
        Label currentLabel = viewModel.currentLabel.getValue();
        if (currentLabel != null && id == currentLabel.id) {
            setCurrentLabel(1);
        }
    }

    @Override
    public void onCreateLabelRequested() {
        // Called with 1 and id 0 here, while onLabelChosen passes 2 with the chosen label's id.
        CreateLabelDialog.newInstance(1, 0).show(getSupportFragmentManager(), "create_label");
    }

    @Override
    public void onLabelChosen(Label label) {
        CreateLabelDialog.newInstance(2, label.id).show(getSupportFragmentManager(), "create_label");
    }

    @Override
    public void onBackupRequested() {
        overlayPermissionHelper.requestOverlayPermission();
    }

    @Override
    public void onSelectionSaved() {
        // Finishing the action mode and clearing the reference means updateSelectionCount stops
        // setting titles until a new action mode is stored.
        SelectionMenu menu = selectionController.menuState;
        ActionMode actionMode = menu.actionMode;
        if (actionMode != null) {
            actionMode.finish();
        }
        menu.actionMode = null;
        showPendingTips();
    }

    public void updateSelectionCount(int count) {
        SelectionMenu menu = selectionController.menuState;
        // Update Count Text
        if (count == 0) {
            // With nothing selected, the title falls back to menu.title; otherwise it is the
            // count, so 3 selected shows "3".
            String txt = menu.title;
            ActionMode am = menu.actionMode;
            if (am != null) am.setTitle(txt);
        } else {
            String txt = String.valueOf(count);
            ActionMode am = menu.actionMode;
            if (am != null) am.setTitle(txt);
        }

        // Enable/Disable Menu Items
        boolean isSingle = (count == 1);
        // singleItem is enabled only for exactly one selection. multiItem and anyItem both need at
        // least one, so they always share the same state.
        MenuItem singleItem = menu.singleItem;
        if (singleItem != null) singleItem.setEnabled(isSingle);

        boolean isMulti = (count != 0);
        MenuItem multiItem = menu.multiItem;
        if (multiItem != null) multiItem.setEnabled(isMulti);

        boolean isAny = (count != 0);
        MenuItem anyItem = menu.anyItem;
        if (anyItem != null) anyItem.setEnabled(isAny);

        // Select All Logic
        int totalCount = 0;
        // With scripts null or empty, totalCount is 0, so a count of 0 matches it and the item is
        // titled deselect all.
        List<OrderedScript> scripts = selectionController.adapter.scripts;
        if(scripts != null) totalCount = scripts.size();

        boolean areAllSelected = (count == totalCount);
        MenuItem selectAllItem = menu.selectAllItem;
        if (selectAllItem != null) {
            int labelRes = areAllSelected ? R.string.action_deselect_all : R.string.action_select_all;
            selectAllItem.setTitle(labelRes);
        }

        // The change-labels tip is anchored to its action-bar item only once something is
        // selected.
        if(count != 0 && changeLabelsTip != null) {
            View changeLabels =  findViewById(R.id.action_change_labels);
            changeLabelsTip.attachAnchor(changeLabels);
        }
    }

    @Override
    public void onLabelUpdated(Label label) {
        Label currentLabel = viewModel.currentLabel.getValue();
        // Updates that arrive before the current label has loaded are ignored. Otherwise only an
        // update to the label on display animates the chip.
        if(currentLabel == null) return;
        if (label.id == currentLabel.id)
            animateCurrentLabel(label);
    }



    public void animateCurrentLabel(Label label) {
        {
            // Rows show labels only while label 1 is current. Turning them on resubmits the list,
            // but only if the label map has already arrived.
            boolean showLabels = label.id == 1;
            ScriptAdapter sa = adapter;
            if (sa.showLabels != showLabels) {
                sa.showLabels = showLabels;
                if (showLabels && sa.labelsByScriptId != null) {
                    sa.submitScripts((List) sa.scriptList.items);
                }
            }
        }

        // Animate translate down
        Chip chip = currentLabelChip;
        // Moves the chip 300 px down; its listener receives the label, and rise then returns the
        // chip to 0.
        Animator dodge =
                ObjectAnimator.ofFloat(chip, View.TRANSLATION_Y, 300f);

        dodge.addListener(new ChipAnimatorListener(this, label));

        // Animate translate back up
        Animator rise =
                ObjectAnimator.ofFloat(currentLabelChip, View.TRANSLATION_Y, 0f);

        // Chain the two translate animations
        AnimatorSet full = new AnimatorSet();
        full.setInterpolator(new DecelerateInterpolator());
        full.playSequentially(dodge, rise);
        // On an AnimatorSet this duration applies to each child, so each half lasts 300 ms and the
        // whole sequence 600 ms.
        full.setDuration(300);
        full.start();
    }

    public void showPendingTips() {

        // Nothing to do once CUSTOM_SORT has been recorded as shown, since the field is then null.
        if (customSortTip == null) return;
        CustomSortTipAnchor listener = new CustomSortTipAnchor(this);
        // An empty but loaded list still reports a count of 0, unlike onResume, which treats empty
        // as not ready. Null means not loaded, so the listener is queued on pendingCountListeners.
        if(adapter.scripts != null) {
            listener.attachTip(adapter.scripts.size());
        }
        else adapter.pendingCountListeners.add(listener);

    }


}
