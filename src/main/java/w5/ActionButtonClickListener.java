package w5;

import android.view.View;

import com.bravovel.text_style_bar.ColorButton;

import app.calrinex.listeners.ColorSelectionCallback;

/**
 * Kind 1: a ColorButton's action button applies the color the button keeps; nothing happens
 * when no color listener is set.
 */
public final class ActionButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object binding;

    public ActionButtonClickListener(Object target, int kind, Object binding) {
        this.target = target;
        this.kind = kind;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                ColorButton colorButton = (ColorButton) target;
                ColorSelectionCallback listener = colorButton.colorListener;
                if (listener != null) {
                    listener.onColorSelected(colorButton.getColor());
                }
                return;
            }
        }
    }
}
