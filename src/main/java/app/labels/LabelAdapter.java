/*
 * Abstract RecyclerView adapter for a list of labels, with subclasses supplying the concrete view
 * holder. Rows are inflated from the label item layout. Each holder shows the label's display name
 * in the label's colour and tints its colour swatch to match. A row click goes through
 * SwitchClickListener kind 0 to the owning fragment's onLabelClick with the bound label.
 */
package app.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.script.store.Label;

import com.bravovel.elegantteleprompter.paid.R;

import java.util.List;

public abstract class LabelAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * The fragment's observer replaces this list wholesale. It stays null until the first update
     * arrives, and the item count treats null as an empty list.
     */
    public List<Label> items;
    public final LabelListFragment listener;

    public interface OnLabelClickListener {
        void onLabelClick(Label label);
    }

    public abstract class LabelViewHolder extends RecyclerView.ViewHolder {
        public final ImageView colorView;
        public final TextView nameView;
        public Label label;

        public LabelViewHolder(View view) {
            super(view);
            // The click handler reads the label field when the click happens, so it reports
            // whichever label was bound last.
            view.setOnClickListener(new SwitchClickListener(0, this));
            this.nameView = (TextView) view.findViewById(R.id.label_name);
            this.colorView = (ImageView) view.findViewById(R.id.label_color);
        }

        public LabelAdapter getAdapter() {
            return LabelAdapter.this;
        }

        public void bind(Label label) {
            this.label = label;
            String displayName = label.getDisplayName(LabelAdapter.this.context);
            TextView textView = this.nameView;
            textView.setText(displayName);
            ColorStateList tint = ColorStateList.valueOf(label.color);
            this.colorView.setImageTintList(tint);
            textView.setTextColor(label.color);
        }
    }

    public LabelAdapter(Context context, LabelListFragment labelListFragment) {
        this.context = context;
        this.listener = labelListFragment;
    }

    @Override
    public final int getItemCount() {
        List<Label> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public final long getItemId(int position) {
        return this.items.get(position).id;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LabelViewHolder) holder).bind(this.items.get(position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return newViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.label_item, viewGroup, false));
    }

    public abstract LabelViewHolder newViewHolder(View view);
}
