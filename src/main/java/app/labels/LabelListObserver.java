/*
 * LiveData observer that hands each new label list to the fragment's adapter and redraws every
 * row. The adapter must already exist when a value arrives.
 */
package app.labels;

import androidx.lifecycle.Observer;

import java.util.List;

public final class LabelListObserver implements Observer {
    public final LabelListFragment fragment;

    public LabelListObserver(LabelListFragment labelListFragment) {
        this.fragment = labelListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        List list = (List) obj;
        LabelAdapter adapter = this.fragment.adapter;
        adapter.items = list;
        adapter.notifyDataSetChanged();
    }
}
