/*
 * Shows a live preview of the prompter styling above the font settings. onCreate sets up the
 * toolbar and preview view and draws once. Between onStart and onStop the activity listens on
 * PrefsHolder.prefs, and any change redraws through updatePreview. updatePreview reads every style
 * value from PrefsHolder.PrefsAccessor on each call, so it holds no styling state of its own.
 * previewText is static, so it is shared by every instance.
 */
package com.bravovel.elegantteleprompter.settings.font;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;

import app.core.BaseActivity;
import app.settings.PrefsHolder;
import app.zalvalix.ui.RichTextCodec;

import com.bravovel.elegantteleprompter.paid.R;

/**
 * The font settings (FontPreferenceFragment) below a preview of previewText, or of a sample
 * when it is empty, drawn with the current font, size, style and colours.
 */
public class FontActivity extends BaseActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The markup of the text the prompter showed when the settings were opened from it.
     */
    public static String previewText;

    /**
     * This is assigned in onCreate, and updatePreview dereferences it, so drawing must come after
     * that assignment.
     */
    public TextView previewView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        previewView = findViewById(R.id.font_preview);
        updatePreview();
    }

    public void updatePreview() {
        int backgroundColor = PrefsHolder.PrefsAccessor.getBackgroundColor();
        // A null or empty previewText falls back to the sample string resource.
        if (previewText != null && !previewText.isEmpty()) {
            // The markup and the background colour go to RichTextCodec.enforceContrast, and its
            // result is what gets shown.
            previewView.setText(RichTextCodec.enforceContrast(backgroundColor, previewText));
        } else {
            previewView.setText(R.string.font_preview_sample);
        }
        previewView.setTypeface(Typeface.create(PrefsHolder.PrefsAccessor.getFontFamily(),
                PrefsHolder.PrefsAccessor.getTextStyle()));
        // COMPLEX_UNIT_PX applies the stored size as raw pixels, with no further density scaling
        // by the view.
        previewView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PrefsHolder.PrefsAccessor.getTextSize());
        // The colour preference is read generically and narrowed through Number. When it is unset,
        // the preview default colour resource is used.
        previewView.setTextColor(((Number) PrefsHolder.PrefsAccessor.getPref(
                R.string.pref_text_color_key, getColor(R.color.preview_default_text_color))).intValue());
        ((View) previewView.getParent()).setBackgroundColor(backgroundColor);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is registered here and matched by the unregister in onStop. Redrawing here
        // picks up changes made while the activity was stopped and not listening.
        PrefsHolder.prefs.registerOnSharedPreferenceChangeListener(this);
        updatePreview();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering stops prefs changes from redrawing a stopped activity.
        PrefsHolder.prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Every key triggers a redraw, not only font keys, because the preview also shows colours.
        updatePreview();
    }

    @Override
    public void onInsetsApplied(Insets windowInsets) {
        // The app bar takes the top and side insets, and the fragment below it takes the sides and
        // bottom. Each view is null-checked so a layout without it is simply skipped.
        View appBar = findViewById(R.id.app_bar);
        if (appBar != null)
            appBar.setPadding(windowInsets.left, windowInsets.top, windowInsets.right, 0);

        View fragment = findViewById(R.id.font_fragment);
        if (fragment != null)
            fragment.setPadding(windowInsets.left, 0, windowInsets.right, windowInsets.bottom);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves exactly like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
