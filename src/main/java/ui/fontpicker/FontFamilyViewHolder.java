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
     * Reassigned on every bind and null until the first one.
     */
    public FontFamily fontFamily;

    public FontFamilyViewHolder(View itemView, FontFamilyListener callback) {
        super(itemView);
        // Fails at construction on a null listener, because every click goes through it.
        Intrinsics.checkNotNullParameter(callback, "onClick");
        View findViewById = itemView.findViewById(R.id.font_family);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        TextView nameView = (TextView) findViewById;
        this.nameView = nameView;
        View findViewById2 = itemView.findViewById(R.id.lock);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        ImageView lockView = (ImageView) findViewById2;
        // The click listener reads fontFamily at click time, so a recycled holder reports whatever
        // was bound last.
        itemView.setOnClickListener(new FontFamilyClickListener(callback, this));
    }
}
