package app.scripts;

import android.view.View;

import com.bravovel.text_style_bar.CalriNex;

import app.calrinex.listeners.StyleBarCallback;
import app.core.Tip;
import app.preview.LabelPickerFragment;

/**
 * One click listener for several buttons; kind decides how target is cast and used. Kind 2: the
 * style bar's underline button. Kind 0: the list screen's current-label chip. Kind 1: a tip's close
 * button.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The current-label chip opens the label switcher.
                new LabelPickerFragment().show(
                        ((ScriptListActivity) target).getSupportFragmentManager(), "label_picker");
                return;
            case 1:
                // A tip's close button.
                ((Tip) target).dismiss(true);
                return;
            case 2: {
                StyleBarCallback listener = ((CalriNex) target).listener;
                // With no listener set, the click does nothing.
                if (listener != null) {
                    listener.onUnderlineClicked();
                }
                return;
            }
        }
    }
}
