package app.savedstate;

import android.view.View;
import android.view.ViewGroup;

import com.bravovel.elegantteleprompter.paid.R;

import builders.BuiltMap;
import builders.BuiltSet;

import delegates.PropertyDelegate;

import holders.PropertyHolder;

import java.util.ArrayList;

import listutil.CollectionHelpers;

import pooling.ListenerHolder;
import pooling.PoolingListener;

import sequences.SequenceIterator;

import values.ValueStore;

import viewtree.ViewTreeWalker;

public class ViewHelpersKt {
    /**
     * Returns the shared EMPTY set when the backing map has no entries, otherwise the same set.
     * size is read only after build().
     */
    public static BuiltSet ifNotEmpty(BuiltSet builtSet) {
        BuiltMap backing = builtSet.backing;
        backing.build();
        return backing.size > 0 ? builtSet : BuiltSet.EMPTY;
    }

    public static final void notifyPoolingListeners(View view) {
        // Iterates over the view itself and all of its descendants.
        SequenceIterator iterator = new SequenceIterator<>();
        ViewTreeWalker walker = new ViewTreeWalker(view, iterator);
        walker.scope = iterator;
        iterator.step = walker;
        while (iterator.hasNext()) {
            View child = (View) iterator.next();
            // A view without a holder gets an empty one stored in its tag, so after this pass
            // every visited view carries a holder.
            ListenerHolder listenerHolder = (ListenerHolder) child.getTag(R.id.pooling_container_listener_holder_tag);
            if (listenerHolder == null) {
                listenerHolder = new ListenerHolder();
                child.setTag(R.id.pooling_container_listener_holder_tag, listenerHolder);
            }
            ArrayList<PoolingListener> listeners = listenerHolder.listeners;
            // Listeners are released in reverse order, last added first.
            for (int index = CollectionHelpers.lastIndex(listeners); -1 < index; index--) {
                listeners.get(index).onRelease();
            }
        }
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

    public static final PropertyDelegate setPropertyValue(PropertyHolder propertyHolder, ValueStore valueStore, Object value) {
        propertyHolder.getClass();
        valueStore.target.write(null, value);
        throw null;
    }
}
