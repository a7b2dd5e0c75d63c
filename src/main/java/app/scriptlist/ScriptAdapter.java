/*
 * Feeds script rows to a RecyclerView. submitScripts stores the list in a ScriptList and drains
 * queued count and first-row listeners; each ScriptViewHolder then binds a title, a preview of at
 * most 200 plain-text characters, a drag handle, a selection checkbox and label chips. Selection
 * state lives in selectedIds and selectionMode on the adapter and is reported to the host
 * activity, which also receives drag starts and label clicks and opens previews. Label chips are
 * pooled in chipPool across rows, so a chip released by one row can be reused by another.
 */
package app.scriptlist;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.elegantteleprompter.preview_script.fullscreen.PreviewActivity;
import com.bravovel.recyclerview_swipe.SwipeView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.scripts.DelayedScrollTask;
import app.scripts.ScriptListActivity;

import app.selection.SelectionMode;


import app.core.Tip;

import ui.callout.Callout;

import app.script.store.Label;
import app.script.store.OrderedScript;
import app.script.store.Script;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class ScriptAdapter extends RecyclerView.Adapter {
    public final ScriptListActivity context;
    public boolean dragEnabled;
    public final ScriptListActivity host;
    /**
     * While true, each row bound with a visible drag handle fades it out and back;
     * ResetFlagRunnable sets it to false.
     */
    public boolean hintPending;
    public Map<Integer, List<Label>> labelsByScriptId;
    /**
     * Kind 0, so holder is a LinkedList used as a pool of spare Chip views shared by every row
     * holder; clearChips caps it at 20.
     */
    public final LatchHolder chipPool = new LatchHolder(0);
    public boolean showLabels = false;
    public List<OrderedScript> scripts;
    public final ScriptList scriptList = new ScriptList();
    /**
     * Ids of the checked scripts; its size is the count the host shows, and it is cleared when
     * selection mode ends.
     */
    public HashSet selectedIds = new HashSet();
    /**
     * Queued until a list is submitted; each listener is polled and run once with the new row
     * count.
     */
    public final LinkedList pendingCountListeners = new LinkedList();
    public final LinkedList pendingFirstRowListeners = new LinkedList();
    public boolean selectionMode = false;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null when the drag tip was already shown; otherwise it is anchored to the first row's drag
     * handle once and then dropped.
     */
    public Tip dragTip = Tip.isTipShown("DRAG") ? null : new Tip(null, null, "DRAG", R.string.tip_drag_script, false, Callout.Position.BOTTOM, null, true);

    public ScriptAdapter(ScriptListActivity context, ScriptListActivity host, Comparator comparator) {
        this.context = context;
        this.host = host;
        this.comparator = comparator;
    }

    public void updateSelection(int scriptId, boolean selected) {
        if (selected) {
            this.selectedIds.add(Integer.valueOf(scriptId));
        } else {
            this.selectedIds.remove(Integer.valueOf(scriptId));
        }
        // Reports the size after the change: adding a third id shows 3, and adding an id already
        // present leaves the count unchanged.
        this.host.updateSelectionCount(this.selectedIds.size());
    }

    public void setSelectionMode(boolean enabled) {
        // An unchanged mode returns early, so repeated calls neither rebind rows nor reset the
        // count.
        if (this.selectionMode != enabled) {
            this.selectionMode = enabled;
            // Rebinds all rows so each shows or hides its checkbox.
            notifyItemRangeChanged(0, this.scriptList.size());
            if (!enabled) {
                // Clearing after the rebind request is harmless, because bind unchecks and hides
                // every box while the mode is off.
                this.selectedIds.clear();
            } else {
                // Entering the mode shows a count of 0.
                this.host.updateSelectionCount(0);
            }
        }
    }

    public Comparator<OrderedScript> comparator;

    /** Rebinds every row, e.g. after the list was sorted in place. */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Shows the given scripts. The first time there are rows, the work queued until the list had
     * loaded runs: the tips waiting for a first row and those waiting for the count.
     */
    public void submitScripts(List<OrderedScript> list) {
        this.scriptList.items = list;
        notifyDataSetChanged();
        final int size = this.scriptList.size();
        // Count listeners run even for an empty list, so they learn that there are 0 scripts.
        while (!this.pendingCountListeners.isEmpty()) {
            ((CountListener) this.pendingCountListeners.poll()).onCount(size);
        }
        // First-row listeners stay queued through empty submissions and run only once a list with
        // at least one row arrives.
        if (size > 0) {
            while (!this.pendingFirstRowListeners.isEmpty()) {
                ((FirstRowListener) this.pendingFirstRowListeners.poll()).onFirstRow();
            }
        }
    }

    /** Takes the labels of each script (script id to labels) and shows them when labels are on. */
    public void setLabelsByScriptId(Map<Integer, List<Label>> labels) {
        this.labelsByScriptId = labels;
        // With labels hidden no rebind is needed; the map is still kept for when labels are turned
        // on.
        if (this.showLabels) {
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getItemCount() {
        return this.scriptList.size();
    }

    @Override
    public final long getItemId(int position) {
        // The id comes from the item itself, not its position.
        return this.scriptList.getItem(position).getId();
    }

    @Override
    public final int getItemViewType(int position) {
        this.scriptList.getItem(position).getClass();
        // Every row uses the one script layout.
        return 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((BaseScriptHolder) viewHolder).bind(this.scriptList.getItem(position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ScriptViewHolder(LayoutInflater.from(this.context).inflate(R.layout.script_item, viewGroup, false));
    }

    public interface FirstRowListener {
        void onFirstRow();
    }

    public interface DragStartListener {
        void onStartDrag(ScriptViewHolder scriptViewHolder);
    }

    public interface CountListener {
        void onCount(int count);
    }

    public final class ScriptViewHolder extends BaseScriptHolder implements View.OnClickListener, View.OnLongClickListener {
        // Enclosing adapter, used by the listener classes.
        public final ScriptAdapter adapter = ScriptAdapter.this;
        public final CheckBox checkBox;
        public ArrayList chipViews;
        /**
         * Shared by all chips of this row; each chip's view id tells which label was clicked.
         */
        public final ClickDispatcher chipClickListener = new ClickDispatcher(0, this);
        public final LabelLongClickListener chipLongClickListener = new LabelLongClickListener(this);
        public final ImageView dragHandle;
        public Script entry;
        public List<Label> labels;
        public final ChipGroup labelGroup;
        public final TextView titleView;
        public final TextView contentView;

        @Override
        public final void finalize() throws Throwable {
            super.finalize();
            // Runs on the finalizer thread; the views and the shared pool belong to the main one.
            mainHandler.post(this::clearChips);
        }

        @Override
        public void onClick(View v) {
            final ScriptListActivity host = ScriptAdapter.this.host;

            // In selection mode a card tap toggles the checkbox instead of opening the preview.
            if (selectionMode) {
                final CheckBox box = checkBox;
                final boolean checked = !box.isChecked();
                // Selection is updated first; setChecked then fires CheckChangeListener, which
                // ignores it because the box isn't pressed.
                updateSelection(entry.scriptId, checked);
                box.setChecked(checked);
                return;
            }
            // Outside selection mode the tap opens the preview screen for this script's id.
            Intent intent = new Intent(host, PreviewActivity.class);
            intent.putExtra("script_id", entry.scriptId);
            intent.putExtra("parent_key", 1);
            host.startActivity(intent);
        }

        @Override
        public boolean onLongClick(View v) {
            final ScriptListActivity host = ScriptAdapter.this.host;
            final SelectionMode sm = host.selectionController;
            // Returning false leaves the long press unconsumed when selection is already active.
            if (sm.isSelectionMode) return false;
            sm.startSelection();

            // Posted to the list's message queue, so the scroll task for this script runs after
            // the current event has been handled.
            host.recyclerView.post(new DelayedScrollTask(host, entry.scriptId));

            final Tip tip = host.holdScriptTip;
            // Any hold tip still showing is dismissed once a long press has started selection.
            if (tip != null) tip.dismiss(false);

            return true;
        }

        @Override
        public final void bind(Identified item) {
            Script script = (Script) item;
            this.entry = script;
            String content;
            this.titleView.setText(script.title);
            String text = this.entry.content;
            // Styled scripts start with a marker line and carry markup tags; preview plain text only.
            if (text.startsWith("**USES TEXT STYLE**\n")) {
                // 20 is the length of the marker, including its newline.
                String body = text.substring(20);
                // The lazy match removes each tag only up to its first '>'. Entities are unescaped
                // after tags are stripped, so an escaped "<" is never taken as a tag. "&amp;" goes
                // last, so "&amp;lt;" ends up as "&lt;", not "<".
                Pattern tagPattern = Pattern.compile("<.*?>");
                String stripped = tagPattern.matcher(body).replaceAll("");
                String unescaped = stripped.replace("&lt;", "<");
                unescaped = unescaped.replace("&gt;", ">");
                unescaped = unescaped.replace("&amp;", "&");
                int length = unescaped.length();
                // Caps the preview at 200 characters: a 350-character body shows its first 200, a
                // 50-character one shows all 50.
                content = unescaped.substring(0, 200 <= length ? 200 : length);
            } else {
                int length = text.length();
                content = text.substring(0, 200 <= length ? 200 : length);
            }

            this.contentView.setText(content);
            // The handle is shown only while dragging is enabled.
            if (!dragEnabled) {
                this.dragHandle.setVisibility(View.GONE);
            } else {
                this.dragHandle.setVisibility(View.VISIBLE);
                if (hintPending) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(this.dragHandle, View.ALPHA, new float[]{1.0F, 0.0F});
                    // Five repeats of 500 ms fade the handle out and back across six runs, 3
                    // seconds in total.
                    animator.setRepeatMode(ValueAnimator.REVERSE);
                    animator.setRepeatCount(5);
                    animator.setDuration(500L);
                    animator.start();
                }

                // Only the row at adapter position 0 anchors the tip, and clearing the field makes
                // this happen once per adapter.
                if (dragTip != null && getBindingAdapterPosition() == 0) {
                    dragTip.attachAnchor(this.dragHandle);
                    dragTip = null;
                }
            }

            if (selectionMode) {
                this.checkBox.setVisibility(View.VISIBLE);
                // Restores the box from selectedIds, since a recycled holder may still show
                // another script's state.
                this.checkBox.setChecked(selectedIds.contains(entry.scriptId));
            } else {
                this.checkBox.setVisibility(View.GONE);
                // Unchecking is programmatic, so CheckChangeListener leaves the selection alone.
                this.checkBox.setChecked(false);
            }

            Map<Integer, List<Label>> labelMap;
            List<Label> scriptLabels;
            // No chips when labels are off, no map is loaded, the script has no entry, or its
            // label list is empty.
            if (!showLabels || (labelMap = labelsByScriptId) == null || (scriptLabels = labelMap.get(entry.scriptId)) == null || scriptLabels.size() <= 0) {
                scriptLabels = null;
            }

            if (scriptLabels == null) {
                this.clearChips();
                this.labelGroup.setVisibility(View.GONE);
                return;
            }
            this.labelGroup.setVisibility(View.VISIBLE);
            // An equal label list keeps the chips already shown; otherwise they go back to the
            // pool and are rebuilt.
            if (!scriptLabels.equals(this.labels)) {
                this.clearChips();
                this.labels = scriptLabels;
                ArrayList chips = new ArrayList(scriptLabels.size());
                for (Label label : scriptLabels) {
                    // Label id 1 never gets a chip.
                    if (label.id == 1) {
                        continue;
                    }
                    ScriptListActivity activity = context;
                    // Takes a spare chip from the shared pool before inflating a new one.
                    Chip chip = (Chip) ((LinkedList) chipPool.holder).poll();
                    if (chip != null) {
                        // A view can have only one parent and addView throws otherwise, so a
                        // pooled chip still attached elsewhere is detached first.
                        if (chip.getParent() != null) {
                            ((ViewGroup) chip.getParent()).removeView(chip);
                        }
                    } else {
                        chip = (Chip) LayoutInflater.from(activity).inflate(R.layout.chip_layout, null, false);
                    }

                    chip.setId(label.id);
                    chip.setText(label.getDisplayName(activity));
                    // Alpha 200 of 255 makes the chip background slightly translucent.
                    chip.setChipBackgroundColor(ColorStateList.valueOf(label.color).withAlpha(200));
                    chip.setOnClickListener(this.chipClickListener);
                    chip.setOnLongClickListener(this.chipLongClickListener);
                    chips.add(chip);
                }

                // Kept so clearChips can return exactly these chips to the pool.
                this.chipViews = chips;
                int size = chips.size();
                int index = 0;
                while (index < size) {
                    Object chip = chips.get(index);
                    index++;
                    this.labelGroup.addView((Chip) chip);
                }
            }
        }

        public final void clearChips() {
            // Detaches the chips first so none of the pooled ones keeps this row as parent.
            labelGroup.removeAllViews();

            ArrayList<Chip> chips = chipViews;
            // Nothing to pool for a fresh holder or after a previous clear.
            if (chips == null) return;
            int size = chips.size();
            int init = 0;
            while (init < size) {
                final int index = init;
                init++;
                Chip chip = (Chip) chips.get(index);
                LinkedList pool = (LinkedList) chipPool.holder;
                // Keep at most 20 chips for reuse.
                if (pool.size() < 20) pool.offer(chip);
            }
            // Resetting labels makes the next bind rebuild chips even for an equal label list.
            chipViews = null;
            labels = null;
        }

        public ScriptViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.item_title);
            this.contentView = itemView.findViewById(R.id.item_content);
            View card = itemView.findViewById(R.id.script_card);
            // Card clicks and long clicks go to this holder; the checkbox and drag handle get
            // their own listener objects.
            card.setOnClickListener(this);
            card.setOnLongClickListener(this);
            this.checkBox = itemView.findViewById(R.id.script_item_checkBox);
            this.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this));
            this.dragHandle = itemView.findViewById(R.id.script_item_drag);
            // Touch down on the handle starts a drag through the host.
            this.dragHandle.setOnTouchListener(new DragTouchListener(this));
            ((SwipeView) itemView).setOnSwipedListener(new SwipeView.OnSwipedListener() {});
            this.labelGroup = itemView.findViewById(R.id.chip_group);
        }
    }
}
