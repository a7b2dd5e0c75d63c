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
        PrompterViewController pdc = activity.displayController;
        pdc.loadPreferences();
        if (settings != null) {
            pdc.lineSpacing = settings.fontSize / 4.0f;
            pdc.textView.setLineSpacing(1f, pdc.lineSpacing);
            pdc.scrollView.applySpeedLevel(settings.scrollSpeed);
            pdc.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.textColor * pdc.density);
            pdc.widthFraction = settings.backgroundColor / 100.0f;
            if (pdc.viewWidth != 0) {
                int hMargin = (int) ((1.0f - pdc.widthFraction) * pdc.viewWidth / 2.0f);
                int topPadding = pdc.textView.getPaddingTop();
                pdc.textView.setPadding(hMargin, topPadding, hMargin, topPadding);
            }
            pdc.focusFraction = settings.margin / 100.0f;
            pdc.updateFocusLayout();
            pdc.centerFocus();
        }
        activity.menuReady = true;
        activity.invalidateOptionsMenu();
        activity.viewModel.isFirstLoad = false;
    }
}
