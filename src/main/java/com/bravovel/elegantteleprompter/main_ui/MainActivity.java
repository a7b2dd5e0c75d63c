package com.bravovel.elegantteleprompter.main_ui;

import ApplicazioniCR0.ApplicazioniCR;
import ApplicazioniCR0.hidden.Hidden0;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.k_2;

import app.scripts.ScriptListActivity;

import app.scriptlist.ScriptAdapter;

import java.util.Comparator;

import app.script.store.OrderedScript;

/**
 * Activity whose overridden bodies are all native, so only their signatures appear here.
 */
public class MainActivity extends ScriptListActivity
{
    public static final int DEFAULT_INDEX;

    public k_2 layoutManager;

    public MenuItem menuItem;

    // The method bodies are native and are registered when the class is loaded.
    static
    {
        DEFAULT_INDEX = 0;
        // Must finish before any native method runs, onCreate included, which class loading
        // ensures.
        ApplicazioniCR.registerNativesForClass(0, MainActivity.class);
        Hidden0.special_clinit_0_60(MainActivity.class);
    }

    @Override
    public final native void J(Comparator<OrderedScript> comparator, boolean flag);

    @Override
    public final native void L(ScriptAdapter.ScriptViewHolder viewHolder);

    @Override
    public final native void onCreate(Bundle savedInstanceState);

    @Override
    public final native boolean onCreateOptionsMenu(Menu menu);

    @Override
    public final native boolean onOptionsItemSelected(MenuItem item);
}
