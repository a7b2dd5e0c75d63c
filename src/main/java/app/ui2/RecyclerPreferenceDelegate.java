/*
 * Accessibility delegate for a RecyclerView of preferences that swaps in its own item delegate.
 * That item delegate first lets the base class's item delegate fill node info and handle actions,
 * then reads the host's adapter position and, for a PreferenceGroupAdapter, the item at it.
 */
package app.ui2;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;
import androidx.preference.PreferenceGroupAdapter;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * RecyclerView accessibility delegate for preference items.
 */
@Deprecated
public final class RecyclerPreferenceDelegate extends RecyclerViewAccessibilityDelegate {

    /**
     * Field initializers run after super(view), so this reads the value the base constructor left
     * in mItemDelegate.
     */
    public final AccessibilityDelegateCompat superDelegate = super.getItemDelegate();

    /**
     * Anonymous class that reads recyclerView and superDelegate through the outer instance.
     * recyclerView is assigned in the constructor after these initializers, but these methods run
     * only later, when accessibility queries a child view.
     */
    public final AccessibilityDelegateCompat delegate = new AccessibilityDelegateCompat() {
        @Override
        public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
            superDelegate.onInitializeAccessibilityNodeInfo(host, info);
            // -1 when the host has no view holder; the value is passed to getItem unchecked.
            final int position = recyclerView.getChildAdapterPosition(host);
            final RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (!(adapter instanceof PreferenceGroupAdapter)) {
                return;
            }

            PreferenceGroupAdapter pgAdapter = (PreferenceGroupAdapter) adapter;
            pgAdapter.getItem(position);
        }

        @Override
        public final boolean performAccessibilityAction(View host, int action, Bundle args) {
            return superDelegate.performAccessibilityAction(host, action, args);
        }
    };

    public final RecyclerView recyclerView;

    public RecyclerPreferenceDelegate(RecyclerView view) {
        super(view);
        recyclerView = view;
    }

    /**
     * RecyclerView takes each child's delegate from this method, so returning the wrapper routes
     * every item through the override above.
     */
    @Override
    public final AccessibilityDelegateCompat getItemDelegate() {
        return delegate;
    }
}
