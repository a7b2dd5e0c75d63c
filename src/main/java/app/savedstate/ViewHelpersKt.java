package app.savedstate;

import android.view.View;
import android.view.ViewGroup;


import androidx.customview.poolingcontainer.PoolingContainer;
import java.util.Set;

import kotlin.properties.ReadWriteProperty;

import kotlin.reflect.KProperty;


import kotlin.collections.builders.SetBuilder;





public class ViewHelpersKt {
    /**
     * Returns the shared EMPTY set when the backing map has no entries, otherwise the same set.
     * size is read only after build().
     */
    public static Set ifNotEmpty(SetBuilder builtSet) {
        return builtSet.build();
    }

    public static final void notifyPoolingListeners(View view) {
        // Iterates over the view itself and all of its descendants.
            // A view without a holder gets an empty one stored in its tag, so after this pass
            // every visited view carries a holder.
            // Listeners are released in reverse order, last added first.
        PoolingContainer.callPoolingContainerOnRelease(view);
    }

    /**
     * Searches each direct child's subtree in order and returns the first match. The view itself
     * is never matched, and a view that is not a ViewGroup yields null.
     */
    public static View findChildViewById(View view, int id) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View found = viewGroup.getChildAt(index).findViewById(id);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
        return null;
    }

    public static final ReadWriteProperty setPropertyValue(KProperty propertyHolder, ReadWriteProperty valueStore, Object value) {
        propertyHolder.getClass();
        valueStore.setValue(null, propertyHolder, value);
        throw null;
    }
}
