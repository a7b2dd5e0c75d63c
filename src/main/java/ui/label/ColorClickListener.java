/*
 * Click handler for one color circle; it selects the COLOR_VALUES index it was created with.
 */
package ui.label;

import android.view.View;

public final class ColorClickListener implements View.OnClickListener {
    public final CreateLabelDialog dialog;
    public final int index;

    public ColorClickListener(CreateLabelDialog createLabelDialog, int index) {
        this.dialog = createLabelDialog;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.selectColor(this.index);
    }
}
