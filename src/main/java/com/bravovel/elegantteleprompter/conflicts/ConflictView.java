/*
 * A row view for one conflicting script. It inflates conflict_custom_view into itself, shows the
 * script name with a keep box and a replace box, and sends both boxes to one shared
 * ConflictCheckListener. The adapter sets item, binding and listener. The name turns to the error
 * colour while neither box is checked.
 */
package com.bravovel.elegantteleprompter.conflicts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravovel.elegantteleprompter.paid.R;

import pending.PendingItem;

public class ConflictView extends ConstraintLayout {
    public final TextView scriptNameView;
    public final CheckBox keepBox;
    public final CheckBox replaceBox;
    /**
     * The item this row shows; choices are written into it, and a null item means only the boxes
     * and colour change.
     */
    public PendingItem item;
    /**
     * True while the adapter sets the boxes; it makes the check listener return early.
     */
    public boolean binding;
    /**
     * Stays null until setListener is called, and while it is null no counters are updated.
     */
    public ConflictListener listener;

    public ConflictView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        View root = inflate(ctx, R.layout.conflict_custom_view, this);

        scriptNameView = root.findViewById(R.id.script_name);
        keepBox = root.findViewById(R.id.keep);
        replaceBox = root.findViewById(R.id.replace);

        ConflictCheckListener checkListener = new ConflictCheckListener(this);

        keepBox.setOnCheckedChangeListener(checkListener);
        replaceBox.setOnCheckedChangeListener(checkListener);
    }

    public String getScriptName() {
        return scriptNameView.getText().toString();
    }

    public final void updateTextColor() {
        if (!keepBox.isChecked() && !replaceBox.isChecked())
            scriptNameView.setTextColor(getContext().getColor(R.color.colorError));
        else
            scriptNameView.setTextColor(getContext().getColor(R.color.colorOnSurface));
    }

    public void setListener(ConflictListener listener) {
        this.listener = listener;
    }

    // Marks the host that is told about choice changes.
    public interface ConflictListener {
    }
}
