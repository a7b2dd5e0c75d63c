/*
 * Click listener whose kind picks one of three actions on an untyped target: report a label row
 * click to the adapter's fragment, rotate a floating controller's content, or clear a
 * TextInputLayout's text.
 */
package app.labels;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.overlay.FloatingController;

import com.google.android.material.textfield.TextInputLayout;

public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public SwitchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                LabelAdapter.LabelViewHolder labelViewHolder = (LabelAdapter.LabelViewHolder) this.target;
                labelViewHolder.getAdapter().listener.onLabelClick(labelViewHolder.label);
                return;
            case 1:
                // turn the content a further 270 degrees and remember the new orientation
                FloatingController floatingController = (FloatingController) this.target;
                floatingController.userScrolled = true;
                // The modulo keeps the angle between 0 and 359. For example, 0 becomes 270, 90
                // becomes 0, and 270 becomes 180.
                int angle = (270 + floatingController.rotatableContent.getAngle()) % 360;
                floatingController.setOrientation(angle);
                // apply writes the preference asynchronously, and the angle is stored under
                // ORIENTATION_KEY.
                floatingController.preferences.edit().putInt("ORIENTATION_KEY", angle).apply();
                return;
            default:
                TextInputLayout delegate = (TextInputLayout) this.target;
                EditText editText = delegate.getEditText();
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // The end icon state is refreshed only when an EditText exists; without one,
                    // the click does nothing.
                    delegate.refreshEndIconDrawableState();
                    return;
                }
                return;
        }
    }
}
