/*
 * Holds one font family row: the name text view and the family currently bound to it, which the
 * adapter sets. A click listener is attached to the whole row at creation.
 */
package ui.fontpicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravovel.elegantteleprompter.paid.R;

import listeners.FontFamilyListener;

import kotlin.jvm.internal.Intrinsics;

public final class FontFamilyViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameView;
    /**
     * Null until the adapter's first bind; after that it is replaced on every rebind.
     */
    public FontFamily fontFamily;

    public FontFamilyViewHolder(View itemView, FontFamilyListener callback) {
        super(itemView);
        Intrinsics.checkNotNullParameter(callback, "onClick");
        View name = itemView.findViewById(R.id.font_family);
        Intrinsics.checkNotNullExpressionValue(name, "findViewById(...)");
        this.nameView = (TextView) name;
        View lock = itemView.findViewById(R.id.lock);
        Intrinsics.checkNotNullExpressionValue(lock, "findViewById(...)");
        ImageView lockView = (ImageView) lock;
        // The listener gets this holder rather than a family, so each click reads the family bound
        // at that moment.
        itemView.setOnClickListener(new FontFamilyClickListener(callback, this));
    }
}
