package j4;

import com.bravovel.text_style_bar.CalriNex;

import app.calrinex.listeners.ColorSelectionCallback;
import app.calrinex.listeners.StyleBarCallback;

/**
 * Passes the highlight button's color to the style bar's listener; nothing happens when no
 * listener is set.
 */
public final class StyleBarColorSelectionCallback implements ColorSelectionCallback {
    public final CalriNex styleBar;

    public StyleBarColorSelectionCallback(CalriNex styleBar) {
        this.styleBar = styleBar;
    }

    @Override
    public final void onColorSelected(int color) {
        StyleBarCallback listener = this.styleBar.listener;
        if (listener != null) {
            listener.onHighlightColorChanged(color);
        }
    }
}
