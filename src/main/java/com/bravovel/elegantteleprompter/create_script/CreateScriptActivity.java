/*
 * Editor screen for a new script. After the base editor's setup it looks up the text style bar,
 * links it to the content input through a SelectionStyler and sets the input's font family from
 * preferences. Each time window insets arrive, it lifts the bar clear of the bottom inset.
 */
package com.bravovel.elegantteleprompter.create_script;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;

import app.callbacks.ActivityHolder;
import app.editor.EditorActivity;
import app.settings.PrefsHolder;
import app.styling.SelectionStyler;

import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.text_style_bar.CalriNex;

public class CreateScriptActivity extends EditorActivity {
    public View calriNex;

    @Override
    public final void onInsetsApplied(Insets insets) {
        super.onInsetsApplied(insets);
        // keep the text style bar above the bottom inset
        if (calriNex != null) {
            var params = (ConstraintLayout.LayoutParams) calriNex.getLayoutParams();
            // The base margin is re-read each time, so repeated insets replace rather than stack:
            // a 16 px base and a 48 px inset give 64 px.
            params.bottomMargin = getResources()
                    .getDimensionPixelSize(R.dimen.text_style_bar_margin_bottom) + insets.bottom;
            calriNex.setLayoutParams(params);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        calriNex = findViewById(R.id.text_style_bar);
        // Runs after findViewById so the bar handed to the styler is already found.
        new SelectionStyler(contentInput, (CalriNex) calriNex, new ActivityHolder(this));
        // The plain style; only the family comes from preferences.
        contentInput.setTypeface(Typeface.create(PrefsHolder.PrefsAccessor.getFontFamily(),
                Typeface.NORMAL));
    }
}
