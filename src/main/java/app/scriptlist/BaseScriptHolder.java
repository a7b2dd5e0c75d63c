/*
 * Row holder base type; the script adapter casts each holder to it and calls bind with that row's
 * item.
 */
package app.scriptlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseScriptHolder extends RecyclerView.ViewHolder {
    public abstract void bind(Identified item);

    public BaseScriptHolder(View view) {
        super(view);
    }
}
