/*
 * Bottom sheet that shows the font family list. It inflates its layout, gives the RecyclerView an
 * adapter whose listener gets both the root view and this fragment, and lays the rows out
 * vertically.
 */
package ui.fontpicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravovel.elegantteleprompter.paid.R;

import app.labels.LoggingBottomSheetFragment;

import listeners.FontFamilyListener;

import kotlin.jvm.internal.Intrinsics;

public final class FontFamilyChooserFragment extends LoggingBottomSheetFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View root = inflater.inflate(R.layout.font_family_chooser, container, false);
        // Throws if the layout has no view with this id, instead of failing later at the cast.
        View listView = root.findViewById(R.id.font_family_list);
        Intrinsics.checkNotNullExpressionValue(listView, "findViewById(...)");
        RecyclerView recyclerView = (RecyclerView) listView;
        recyclerView.setAdapter(new FontFamilyAdapter(new FontFamilyListener(root, this)));
        // LinearLayoutManager defaults to a vertical list, one family per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        return root;
    }
}
