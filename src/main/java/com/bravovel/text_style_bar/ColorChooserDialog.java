package com.bravovel.text_style_bar;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.preference.PreferenceManager;

import com.bravovel.elegantteleprompter.paid.R;

import java.util.Arrays;
import java.util.List;

import app.calrinex.listeners.ColorSwatchClickListener;
import app.labels.ActionClickListener;
import app.core.BaseActivity;

/**
 * Dialog-styled activity a ColorButton opens: shows the swatches of the group COLORS_GROUP names
 * (or a custom color) and stores the picked color in the default preferences under PREFERENCE_KEY,
 * which the button observes, then closes.
 */
public class ColorChooserDialog extends BaseActivity {
    /** Group 0: text colors; group 1: highlight colors. */
    public static final List<List<Integer>> colorGroups = Arrays.asList(
            Arrays.asList(0xFF000000, 0xFFFFFFFF, 0xFF9E9E9E, 0xFFF44336, 0xFFFF9800, 0xFFFFEB3B,
                    0xFF4CAF50, 0xFF00BCD4, 0xFF2196F3, 0xFF9C27B0, 0xFFE91E63, 0xFF795548),
            Arrays.asList(0xFFFFF59D, 0xFFA5D6A7, 0xFF80DEEA, 0xFF90CAF9, 0xFFCE93D8, 0xFFF48FB1,
                    0xFFFFCC80, 0xFFEF9A9A, 0xFFE0E0E0, 0xFFFFFFFF, 0xFF000000, 0xFF1B5E20));

    public String preferenceKey;
    public List<Integer> colors;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_chooser);
        Intent intent = getIntent();
        preferenceKey = intent.getStringExtra("PREFERENCE_KEY");
        colors = colorGroups.get(intent.getIntExtra("COLORS_GROUP", 0));
        ViewGroup swatches = findViewById(R.id.color_swatches);
        int size = getResources().getDimensionPixelSize(R.dimen.color_swatch_size);
        for (int i = 0; i < colors.size(); i++) {
            View swatch = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            swatch.setLayoutParams(params);
            swatch.setBackgroundResource(R.drawable.color_swatch);
            swatch.setBackgroundTintList(ColorStateList.valueOf(colors.get(i)));
            swatch.setOnClickListener(new ColorSwatchClickListener(this, i));
            ViewGroup row = (ViewGroup) swatches.getChildAt(i / 6);
            row.addView(swatch);
        }
        // Any other color, from the color picker seeded with the stored one.
        findViewById(R.id.custom_color).setOnClickListener(new ActionClickListener(1, this));
    }

    /**
     * Stores the color for the button that opened the chooser and closes.
     */
    public void selectColor(int color) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(preferenceKey, color).apply();
        finish();
    }
}
