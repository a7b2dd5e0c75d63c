package app.ui2;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.x_2;

import accessibility.NodeInfo;
import viewcompat.AccessibilityDelegateBase;

/**
 * RecyclerView accessibility delegate for preference items.
 */
@Deprecated
public final class RecyclerPreferenceDelegate extends x_2 {

    /**
     * Field initializers run after super(view), so this reads the value the base constructor left
     * in e.
     */
    public final x_2.a_2 superDelegate = e;

    public final AccessibilityDelegateBase delegate = new AccessibilityDelegateBase() {
        @Override
        public final void onInitializeNodeInfo(View host, NodeInfo info) {
            superDelegate.onInitializeNodeInfo(host, info);
            final RecyclerView.e0_2 holder = RecyclerView.N(host);
            // -1 when the host has no view holder; the value is passed to r unchecked.
            final int position = holder != null ? holder.b() : -1;
            final RecyclerView.f_2 adapter = recyclerView.getAdapter();
            // Items of other adapters get only the default node info.
            if (!(adapter instanceof androidx.preference.c_2)) {
                return;
            }

            androidx.preference.c_2 pgAdapter = (androidx.preference.c_2) adapter;
            pgAdapter.r(position);
        }

        @Override
        public final boolean performAction(View host, int action, Bundle args) {
            return superDelegate.performAction(host, action, args);
        }
    };

    public final RecyclerView recyclerView;

    public RecyclerPreferenceDelegate(RecyclerView view) {
        super(view);
        recyclerView = view;
    }

    @Override
    public final AccessibilityDelegateBase j() {
        return delegate;
    }
}
