/*
 * Adapts one target object to three callback interfaces. A preference click on a
 * TextStyleSettingsFragment opens FontActivity, a color choice is forwarded to a CalriNex style
 * bar listener, and the class is also registered as an AutoScrollView size change listener. Each
 * callback casts target to the type it needs, so an instance only serves the callbacks that match
 * the target it was built with.
 */
package app.prompter.ui;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.bravovel.elegantteleprompter.preview_script.auto_scroll_view.AutoScrollView;
import com.bravovel.elegantteleprompter.settings.font.FontActivity;
import com.bravovel.text_style_bar.CalriNex;

import app.settings.TextStyleSettingsFragment;
import app.calrinex.listeners.ColorSelectionCallback;
import app.calrinex.listeners.StyleBarCallback;

public final class PreviewCallbacks implements AutoScrollView.OnSizeChangeListener, Preference.OnPreferenceClickListener, ColorSelectionCallback {
    public final Object target;

    public PreviewCallbacks(Object target) {
        this.target = target;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Fragment textStyleSettingsFragment = (TextStyleSettingsFragment) this.target;
        Intent intent = new Intent(textStyleSettingsFragment.getActivity(), FontActivity.class);
        textStyleSettingsFragment.startActivity(intent);
        // Returning true marks the click as handled.
        return true;
    }

    /**
     * Passes the selected value to onTextColorChanged. Nothing happens when no listener is set.
     */
    @Override
    public void onColorSelected(int color) {
        CalriNex calriNex = (CalriNex) this.target;
        StyleBarCallback styleBarCallback = calriNex.listener;
        if (styleBarCallback != null) {
            styleBarCallback.onTextColorChanged(color);
        }
    }
}
