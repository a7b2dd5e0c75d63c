/*
 * TextWatcher whose kind picks the reaction and whose target is the object it acts on; only
 * afterTextChanged does work, so the button check sees the text as it stands once each edit is
 * applied.
 */
package text;

import android.text.Editable;
import android.text.TextWatcher;

import ui.label.CreateLabelDialog;

/**
 * Text watcher: kind 1 re-checks the create-label dialog's Done button after each edit of the
 * name.
 */
public final class InputWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public InputWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Kinds other than 1 ignore the edit.
        switch (this.kind) {
            case 1:
                ((CreateLabelDialog) this.target).updateButtonState();
                return;
        }
    }

    /**
     * The before and during hooks stay empty because nothing needs the text mid-edit.
     */
    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
