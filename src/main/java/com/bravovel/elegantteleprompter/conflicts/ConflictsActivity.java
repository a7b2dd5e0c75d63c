/*
 * A screen that lists pending script conflicts and lets the user choose to keep or replace each
 * one, or all at once. onCreate gets the PendingQueue view model, points the adapter at the shared
 * PendingQueue.pendingItems list, and attaches one BulkCheckListener to both bulk boxes. Row
 * changes move keepCount and replaceCount in the view model and then call updateBulkCheckBoxes.
 * That method enables finish only once every item has a choice, and ticks a bulk box when all
 * items share that choice. Finish and cancel return RESULT_OK or RESULT_CANCELED, while the
 * choices themselves stay in the PendingItem objects.
 */
package com.bravovel.elegantteleprompter.conflicts;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.ActionBar;
import androidx.core.graphics.Insets;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.BaseActivity;

import com.bravovel.elegantteleprompter.paid.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import conflictdata.BulkCheckListener;
import pending.PendingQueue;

public class ConflictsActivity extends BaseActivity implements ConflictView.ConflictListener {
    public Button finishButton;
    public ConflictsAdapter adapter;
    public PendingQueue viewModel;
    /**
     * True only while updateBulkCheckBoxes sets the bulk boxes itself.
     */
    public boolean updatingChecks;
    public CheckBox keepAllBox;
    public CheckBox replaceAllBox;

    @Override
    public final void onInsetsApplied(Insets insets) {
        View topContainer = findViewById(R.id.header_container);
        if (topContainer != null)
            topContainer.setPadding(insets.left, insets.top, insets.right, 0);

        View explainLabel = findViewById(R.id.conflict_explanation_label);
        if (explainLabel != null)
            explainLabel.setPadding(insets.left, 0 , insets.right, 0);


        View conflictsToolbar = findViewById(R.id.conflicts_toolbar);
        if (conflictsToolbar != null) {
            // The cast requires the toolbar's parent to be a CollapsingToolbarLayout; the top
            // inset goes on it as a margin, not as padding.
            CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) conflictsToolbar.getLayoutParams();
            params.topMargin = insets.top;
            conflictsToolbar.setLayoutParams(params);
            conflictsToolbar.setPadding(insets.left, 0, insets.right, 0);
        }

        View conflictsList = findViewById(R.id.conflicts_list);
        if (conflictsList != null) {
            // The bottom inset adds to the list's own bottom padding; for example, a 16px dimen
            // and a 48px inset give 64px.
            int bottomPadding = getResources().getDimensionPixelSize(R.dimen.recyclerView_padding_bottom) + insets.bottom;
            conflictsList.setPadding(insets.left, 0, insets.right, bottomPadding);
        }

        View bottomContainer = findViewById(R.id.bottom_container);
        if (bottomContainer != null)
            bottomContainer.setPadding(insets.left, 0 , insets.right, insets.bottom);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_conflicts);

        // Scoped to this activity, so the same PendingQueue and its counters survive a
        // configuration change.
        viewModel = new ViewModelProvider(this, getDefaultViewModelProviderFactory()).get(PendingQueue.class);
        finishButton = findViewById(R.id.finish);

        adapter = new ConflictsAdapter();
        // The activity is the inflation context for rows and also the listener handed to each row.
        adapter.activity = this;
        adapter.listener = this;
        adapter.setHasStableIds(true);

        // The adapter reads the shared static list directly, so changes made by rows affect that
        // same list.
        adapter.conflicts = PendingQueue.pendingItems;
        adapter.notifyDataSetChanged();

        RecyclerView listView = findViewById(R.id.conflicts_list);
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        listView.setAdapter(adapter);

        keepAllBox = findViewById(R.id.keep_all);
        replaceAllBox = findViewById(R.id.replace_all);

        BulkCheckListener listener = new BulkCheckListener(this);

        keepAllBox.setOnCheckedChangeListener(listener);
        replaceAllBox.setOnCheckedChangeListener(listener);
    }

    public final void updateBulkCheckBoxes() {
        // With no items, 0 == 0 would tick both bulk boxes and enable finish, so nothing is
        // updated.
        if (viewModel.total == 0)
            return;

        updatingChecks = true;

        // Example: total 3, keepCount 2 and replaceCount 1 enable finish with neither bulk box
        // ticked; keepCount 3 ticks keep-all as well.
        boolean allConflictsChecked = viewModel.keepCount + viewModel.replaceCount == viewModel.total;

        finishButton.setEnabled(allConflictsChecked);
        keepAllBox.setChecked(viewModel.keepCount == viewModel.total);
        replaceAllBox.setChecked(viewModel.replaceCount == viewModel.total);

        updatingChecks = false;
    }

    public void onCancelClick(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void onFinishClick(View view) {
        setResult(RESULT_OK);
        finish();
    }
}
