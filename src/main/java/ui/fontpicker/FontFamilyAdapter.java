/*
 * Supplies a RecyclerView with the system font families this device supports. The constructor
 * builds a fixed list of candidates with their minimum API levels and keeps only the non-null
 * ones. Each created row gets the same listener. Binding stores the item on the holder and renders
 * its name in its own typeface.
 */
package ui.fontpicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bravovel.elegantteleprompter.paid.R;

import ui.fontpicker.FontFamily.FontFamilyFactory;

import listeners.FontFamilyListener;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class FontFamilyAdapter extends RecyclerView.Adapter {
    public final FontFamilyListener listener;
    public final ArrayList<FontFamily> fontFamilies;

    public FontFamilyAdapter(FontFamilyListener listener) {
        this.listener = listener;
        // Entries below the running API level come back null. On API 21, for example, the last
        // entry is dropped and the other twelve remain.
        FontFamily[] candidates = {
                FontFamilyFactory.createIfSupported(14, "sans-serif"),
                FontFamilyFactory.createIfSupported(16, "monospace"),
                FontFamilyFactory.createIfSupported(16, "sans-serif-light"),
                FontFamilyFactory.createIfSupported(16, "sans-serif-condensed"),
                FontFamilyFactory.createIfSupported(17, "sans-serif-thin"),
                FontFamilyFactory.createIfSupported(21, "sans-serif-medium"),
                FontFamilyFactory.createIfSupported(21, "sans-serif-black"),
                FontFamilyFactory.createIfSupported(21, "serif"),
                FontFamilyFactory.createIfSupported(21, "serif-monospace"),
                FontFamilyFactory.createIfSupported(21, "casual"),
                FontFamilyFactory.createIfSupported(21, "cursive"),
                FontFamilyFactory.createIfSupported(21, "sans-serif-smallcaps"),
                FontFamilyFactory.createIfSupported(27, "sans-serif-condensed-medium")
        };
        ArrayList<FontFamily> families = new ArrayList<>();
        // Filtering keeps the listed order, so row positions follow this array minus the
        // unsupported entries.
        for (FontFamily family : candidates) {
            if (family != null) families.add(family);
        }
        this.fontFamilies = families;
    }

    @Override
    public final int getItemCount() {
        return fontFamilies.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.font_family_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        // Every holder shares the one listener; which family was tapped comes from the holder's
        // stored item.
        return new FontFamilyViewHolder(view, listener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FontFamilyViewHolder viewHolder = (FontFamilyViewHolder) holder;
        FontFamily item = fontFamilies.get(position);
        Intrinsics.checkNotNullParameter(item, "fontFamily");
        // The holder's click listener reads this field when tapped, so rebinding a recycled row
        // changes which family it reports.
        viewHolder.fontFamily = item;
        viewHolder.nameView.setText(item.name);
        viewHolder.nameView.setTypeface(item.typeface);
    }
}
