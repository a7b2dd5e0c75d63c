/*
 * Applies a script's display settings each time the observed value arrives. Global preferences
 * load first, and a per-script row, when present, then overrides them on the display controller.
 * Finally the options menu is rebuilt and the first-load flag is cleared.
 */
package app.preview;

import android.util.TypedValue;

import androidx.lifecycle.Observer;

import app.prompter.ui.PrompterViewController;
import app.script.store.DisplaySettings;

/**
 * Applies the script's own display settings over the global preferences, the inverse of the int
 * encoding written in AbstractPreviewActivity.onPause, and then lets the menu show its state.
 */
public final class SettingsObserver implements Observer<DisplaySettings> {
    public final AbstractPreviewActivity activity;

    public SettingsObserver(AbstractPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(DisplaySettings settings) {
        activity.savedSettings = settings;
        PrompterViewController display = activity.displayController;
        // With a null row only these global values stay in effect.
        display.loadPreferences();
        if (settings != null) {
            // Stored fields carry other meanings: fontSize is line spacing times four, textColor
            // is text size before density, backgroundColor is width percent and margin is focus
            // percent. For example, fontSize 6 gives a spacing of 1.5.
            display.lineSpacing = settings.fontSize / 4.0f;
            display.textView.setLineSpacing(1f, display.lineSpacing);
            display.scrollView.applySpeedLevel(settings.scrollSpeed);
            display.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.textColor * display.density);
            display.widthFraction = settings.backgroundColor / 100.0f;
            // A width of zero means no measurement yet, so the padding is skipped. For example, a
            // width of 1000 and a fraction of 0.8 give 100 on each side.
            if (display.viewWidth != 0) {
                int hMargin = (int) ((1.0f - display.widthFraction) * display.viewWidth / 2.0f);
                int topPadding = display.textView.getPaddingTop();
                display.textView.setPadding(hMargin, topPadding, hMargin, topPadding);
            }
            display.focusFraction = settings.margin / 100.0f;
            display.updateFocusLayout();
            display.centerFocus();
        }
        // The menu shows its state only after this flag is set.
        activity.menuReady = true;
        activity.invalidateOptionsMenu();
        activity.viewModel.isFirstLoad = false;
    }
}
