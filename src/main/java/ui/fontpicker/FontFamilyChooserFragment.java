package ui.fontpicker;

import android.content.Context;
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

/**
 * Bottom sheet that lists the font families the running device supports.
 */
public final class FontFamilyChooserFragment extends LoggingBottomSheetFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.font_family_chooser, container, false);
        View findViewById = inflate.findViewById(R.id.font_family_list);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        RecyclerView recyclerView = (RecyclerView) findViewById;
        // The listener gets both the inflated root and this fragment. The adapter builds its
        // family list once, when the view is created.
        recyclerView.setAdapter(new FontFamilyAdapter(new FontFamilyListener(inflate, this)));
        Context context = inflate.getContext();
        // Without a layout manager the RecyclerView lays out no items, so the list would stay
        // empty.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return inflate;
    }
}
