package app.scriptlist;

import android.view.MotionEvent;
import android.view.View;

public final class DragTouchListener implements View.OnTouchListener {
    public final ScriptAdapter.ScriptViewHolder holder;

    public DragTouchListener(ScriptAdapter.ScriptViewHolder scriptViewHolder) {
        this.holder = scriptViewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // A drag starts on first touch. Returning true consumes every event on the handle.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ScriptAdapter.ScriptViewHolder scriptViewHolder = this.holder;
            scriptViewHolder.adapter.host.onStartDrag(scriptViewHolder);
        }
        return true;
    }
}
