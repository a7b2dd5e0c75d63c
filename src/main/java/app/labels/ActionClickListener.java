/*
 * Click listener whose int kind picks the action applied to an untyped target, and each branch
 * casts the target to the class it expects. Kind 0 asks the label list fragment's host to create a
 * label. Any other kind opens a colour picker seeded from shared preferences and passes the picked
 * colour back through a theme listener.
 */
package app.labels;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;

import app.settings.ThemeChangeListener;

import androidx.preference.PreferenceManager;

import com.bravovel.text_style_bar.ColorChooserDialog;

import kotlin.jvm.internal.Intrinsics;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The target's runtime class must match the kind; a wrong pairing fails with
        // ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                LabelListFragment labelListFragment = (LabelListFragment) this.target;
                LabelListFragment.OnCreateLabelListener onCreateLabelListener = labelListFragment.listener;
                labelListFragment.adapter.getItemCount();
                onCreateLabelListener.onCreateLabelRequested();
                return;
            default:
                ColorChooserDialog colorChooserDialog = (ColorChooserDialog) this.target;
                // The chooser dialog itself is the Context used to look up the default shared
                // preferences.
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(colorChooserDialog);
                String preferenceKey = colorChooserDialog.preferenceKey;
                // preferenceKey must be set before the click; if it is not, an
                // uninitialized-property exception is thrown and no picker opens.
                if (preferenceKey == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferenceKey");
                    throw null;
                }
                // Seeds the picker with the stored colour, or black when none is stored.
                int color = sharedPreferences.getInt(preferenceKey, Color.BLACK);
                ColorPickerDialog pickerDialog = new ColorPickerDialog(color, colorChooserDialog, colorChooserDialog.getTitle().toString());
                pickerDialog.setOnColorChangedListener(new ThemeChangeListener(colorChooserDialog));
                pickerDialog.show();
                return;
        }
    }
}
