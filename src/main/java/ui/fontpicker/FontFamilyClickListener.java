/*
 * Reports the family bound to a row when that row is tapped.
 */
package ui.fontpicker;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import callbacks.FontFamilyCallback;

public final class FontFamilyClickListener implements View.OnClickListener {

    public final FontFamilyCallback callback;
    public final FontFamilyViewHolder holder;

    public FontFamilyClickListener(FontFamilyCallback callback, FontFamilyViewHolder holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        FontFamily fontFamily = holder.fontFamily;
        // A row clicked before any bind has no family, and the Kotlin runtime throws an
        // uninitialized-property error.
        if (fontFamily != null) {
            callback.onFontFamilySelected(fontFamily);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("fontFamily");
        throw null;
    }
}
