package app.core;

import android.view.View;

import app.calrinex.listeners.StyleBarCallback;
import com.bravovel.text_style_bar.CalriNex;

public final class TipClickListener implements View.OnClickListener {

    public final int type; //0 - Tip, otherwise CalriNex
    public final Object target;

    public TipClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * The target is cast by type, so it must be a Tip for 0 and a CalriNex otherwise.
     */
    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                ((Tip) target).dismiss(true);
                return;

            default:
                final StyleBarCallback listener = ((CalriNex) target).listener;
                // With no listener set, the click does nothing.
                if (listener != null) {
                    listener.onItalicClicked();
                }
        }
    }
}
