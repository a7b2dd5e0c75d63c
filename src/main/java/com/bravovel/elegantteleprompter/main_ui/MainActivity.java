/*
 * Adds drag-to-reorder to the script list. In onCreate, an ItemTouchHelper driven by
 * ScriptMoveCallback is attached to the list. The adapter's drag flag follows whether the active
 * comparator is the custom order, both at creation and on every re-sort. Rows begin a drag through
 * onStartDrag.
 */
package com.bravovel.elegantteleprompter.main_ui;


import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.bravovel.elegantteleprompter.paid.R;

import app.scripts.ScriptListActivity;

import app.scriptlist.ScriptAdapter;

import java.util.Comparator;

import app.script.store.OrderedScript;

/**
 * The launcher: the script list, with rows that can be dragged into a custom order while that
 * order is chosen.
 */
public class MainActivity extends ScriptListActivity
{
    public static final int DEFAULT_INDEX = 0;

    public ItemTouchHelper itemTouchHelper;

    public MenuItem sortMenuItem;

    @Override
    public final void sortScripts(Comparator<OrderedScript> comparator, boolean ascending)
    {
        // Drag handles show only in the custom order.
        adapter.dragEnabled = comparator == OrderedScript.CUSTOM_ORDER;
        super.sortScripts(comparator, ascending);
    }

    @Override
    public final void onStartDrag(ScriptAdapter.ScriptViewHolder viewHolder)
    {
        // Relies on onCreate having created itemTouchHelper.
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Takes the flag from the comparator the adapter holds after super.onCreate, so it is
        // right even if no sort call follows.
        adapter.dragEnabled = adapter.comparator == OrderedScript.CUSTOM_ORDER;
        itemTouchHelper = new ItemTouchHelper(new ScriptMoveCallback(this));
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        final boolean shown = super.onCreateOptionsMenu(menu);
        // Holds the sort item from the menu the superclass built; findItem gives null if the menu
        // has no action_sort.
        sortMenuItem = menu.findItem(R.id.action_sort);
        return shown;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }
}
