package app.ui2;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravovel.elegantteleprompter.paid.R;

/**
 * A cache of views in a preference item to minimize the number of
 * {@link View#findViewById(int)} calls.
 */
public final class PreferenceViewHolder extends RecyclerView.ViewHolder {
    public final SparseArray<View> viewCache;

    public final Drawable defaultBackground;

    public boolean isDividerAllowedAbove;

    public boolean isDividerAllowedBelow;

    public ColorStateList titleColors;

    /**
     * Caches the title, summary, icon and icon frame views of the item.
     */
    public PreferenceViewHolder(View itemView) {
        super(itemView);
        // A lookup may store null when the layout lacks that view; getCachedView treats a stored
        // null as a miss and searches again.
        viewCache = new SparseArray<>(4);
        viewCache.put(android.R.id.title, itemView.findViewById(android.R.id.title));
        viewCache.put(android.R.id.summary, itemView.findViewById(android.R.id.summary));
        viewCache.put(android.R.id.icon, itemView.findViewById(android.R.id.icon));
        // Both the app and the framework icon_frame ids are cached, so a lookup by either id hits.
        viewCache.put(R.id.icon_frame, itemView.findViewById(R.id.icon_frame));
        viewCache.put(android.R.id.icon_frame, itemView.findViewById(android.R.id.icon_frame));

        // Captured once at creation, before any binding changes the background.
        defaultBackground = itemView.getBackground();
        final TextView titleView = (TextView) viewCache.get(android.R.id.title);
        // Items without a title view leave titleColors null.
        if (titleView != null) {
            titleColors = titleView.getTextColors();
        }
    }

    /**
     * Returns the {@link View} that is cached up by the given identifier.
     *
     * @param id The ID of the {@link View} which is to be returned.
     * @return The cached {@link View}, or null if it is not found.
     */
    public final View getCachedView(int id) {
        View cachedView = viewCache.get(id);
        if (cachedView != null) {
            return cachedView;
        }

        // Fall back to findViewById and cache the result
        cachedView = itemView.findViewById(id);
        if (cachedView != null) {
            viewCache.put(id, cachedView);
        }

        return cachedView;
    }
}
