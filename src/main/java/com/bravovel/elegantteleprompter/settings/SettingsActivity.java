/*
 * Hosts the settings layout with a toolbar as the action bar and an up arrow that acts like Back.
 * It pads the app bar and the settings fragment for window insets. A static flag is true between
 * onStart and onStop.
 */
package com.bravovel.elegantteleprompter.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.core.BaseActivity;
import androidx.core.graphics.Insets;

import com.bravovel.elegantteleprompter.paid.R;

public class SettingsActivity extends BaseActivity {

    /**
     * Whether this activity is currently started
     */
    public static boolean isVisible = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final void onInsetsApplied(Insets windowInsets) {
        View appBar = findViewById(R.id.app_bar);
        if (appBar != null)
            appBar.setPadding(windowInsets.left, windowInsets.top, windowInsets.right, 0);

        // Sides and bottom go to the settings content because the app bar already took the top
        // inset.
        View fragment = findViewById(R.id.settings_fragment);
        if (fragment != null)
            fragment.setPadding(windowInsets.left, 0, windowInsets.right, windowInsets.bottom);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up is routed through onBackPressed, so it closes the screen the same way Back does.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        super.onStart();
        isVisible = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The flag is static, so any code can read it without a reference to this activity.
        isVisible = false;
    }
}
