/*
 * Shows labels as checkable rows, opened with a list of ids and a chooser flag. In chooser mode
 * the ids are checked directly on first creation. Otherwise LoadGroupsTask runs on
 * AppExecutors.executor, looks up each id's label ids and builds CheckGroups. On first creation it
 * then posts DeferredAction kind 0 to turn those into checked and indeterminate rows. Checked ids
 * survive recreation through the "CHECKED_STATE" entry. The done button hands off to
 * DoneClickListener, which reports back through the host's Callbacks.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.bravovel.elegantteleprompter.labels.checkable.CheckableItemAdapter;
import com.bravovel.elegantteleprompter.paid.R;

import java.util.ArrayList;
import java.util.HashSet;

import app.core.AppExecutors;
import app.core.Tip;
import app.labels.LabelAdapter;
import app.labels.LabelListFragment;
import app.script.store.Label;
import ui.callout.Callout;

public class ChooserFragment
        extends LabelListFragment {
    private static final String ARG_LABELS = "IDS";
    private static final String ARG_PICKER = "CHOOSER";
    public CheckableItemAdapter checkableAdapter;
    public Callbacks callbacks;
    public boolean chooserMode;
    public View doneButton;
    /**
     * LoadGroupsTask adds CheckGroups here from the executor thread. It and DoneClickListener lock
     * on this list itself, and DeferredAction kind 0 reads it without the lock.
     */
    public final ArrayList selectedGroups;
    /**
     * Stays null when the "DONE" tip has already been shown, so listeners must check it before
     * use.
     */
    public Tip tipView;

    public ChooserFragment() {
        selectedGroups = new ArrayList();
    }

    /**
     * The id list and the chooser flag travel in the arguments bundle, so onViewCreated can read
     * them again after the fragment is recreated.
     */
    public static ChooserFragment newInstance(ArrayList<Integer> integerArrayList, boolean chooser) {
        Bundle arguments = new Bundle();
        arguments.putIntegerArrayList(ARG_LABELS, integerArrayList);
        arguments.putBoolean(ARG_PICKER, chooser);
        ChooserFragment labelsFragment = new ChooserFragment();
        labelsFragment.setArguments(arguments);
        return labelsFragment;
    }

    @Override
    public final LabelAdapter createAdapter() {
        // The adapter is kept in a field because DeferredAction, DoneClickListener and
        // TriStateCheckListener reach its id sets through this fragment.
        this.checkableAdapter = new CheckableItemAdapter(this.getContext(), this);
        return this.checkableAdapter;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement Callbacks, else this cast throws ClassCastException.
        this.callbacks = (Callbacks) context;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        // The inflated layout must contain a view with id done, else the next call throws a
        // NullPointerException.
        this.doneButton = view.findViewById(R.id.done);
        this.doneButton.setVisibility(View.VISIBLE);
        this.doneButton.setOnClickListener(new DoneClickListener(this));
        return view;
    }

    @Override
    public final void onLabelClick(Label label) {
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only checkedIds are saved, so indeterminate marks are not kept through the bundle.
        bundle.putIntegerArrayList("CHECKED_STATE", new ArrayList<Integer>(this.checkableAdapter.checkedIds));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        Bundle arguments = this.getArguments();
        // Without arguments, nothing is checked or loaded and no tip is created.
        if (arguments == null) {
            return;
        }
        ArrayList<Integer> labelIds = arguments.getIntegerArrayList(ARG_LABELS);
        this.chooserMode = arguments.getBoolean(ARG_PICKER, false);
        boolean fresh = savedState == null;
        if (savedState != null) {
            ArrayList<Integer> checkedState = savedState.getIntegerArrayList("CHECKED_STATE");
            // Restored checks replace the argument ids, which chooser mode applies only when fresh.
            this.checkableAdapter.checkItems(checkedState);
        }
        if (this.chooserMode) {
            if (fresh) {
                // Example: on first creation with ids [5,7], rows 5 and 7 are checked. After a
                // restore, only the saved "CHECKED_STATE" ids are applied.
                this.checkableAdapter.checkItems(labelIds);
            }
        } else {
            AppExecutors executors = AppExecutors.getInstance();
            // Passing fresh as notifyAfter means a restored fragment still rebuilds selectedGroups
            // but keeps its restored checks, without merging them again.
            executors.executor.execute(new LoadGroupsTask(this, labelIds, fresh, executors));
        }
        FragmentActivity activity = this.getActivity();
        View anchor = this.getView();
        // The tip is anchored to the fragment's root view, and TriStateCheckListener later moves
        // it onto the done button.
        this.tipView = Tip.isTipShown("DONE") ? null : new Tip(activity, anchor, "DONE", R.string.tip_tap_to_save, true,
                Callout.Position.BOTTOM, null, false);
    }

    /**
     * onAttach casts the host activity to this interface. In chooser mode saveSelection gets the
     * checked ids; otherwise onSelectionSaved is called after the groups are flushed.
     */
    public interface Callbacks
    extends LabelListFragment.OnCreateLabelListener {
        void saveSelection(HashSet ids);

        void onSelectionSaved();
    }
}
