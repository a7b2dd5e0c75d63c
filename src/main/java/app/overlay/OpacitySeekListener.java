/*
 * Handles both opacity seek bars with one listener, telling them apart by view id. While the user
 * drags, it applies the new opacity to the text or the scroll view's background. On release, it
 * stores the final value under the matching preference key.
 */
package app.overlay;

import android.widget.SeekBar;

import com.bravovel.elegantteleprompter.paid.R;

import app.settings.PrefsHolder;

public final class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final FloatingController controller;

    public OpacitySeekListener(FloatingController controller) {
        this.controller = controller;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made in code are ignored, so setting a bar's position programmatically does not
        // alter the views.
        if (fromUser) {
            int id =  seekBar.getId();
            if (id ==controller.textOpacitySeek.getId()) {
                // Progress is treated as a percentage. For example, 50 gives alpha 0.5.
                controller.textView.setAlpha(progress / 100f);
            } else if (id ==controller.backgroundOpacitySeek.getId()) {
                // The percentage is mapped onto 0–255. For example, 50 gives 127.5, which is cast
                // to 127.
                controller.scrollView.getBackground().setAlpha((int) ((progress * 255) / 100f));
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        SeekBar backgroundOpacitySeek = controller.backgroundOpacitySeek;

        // Marked before saving, just as speed and text size changes set this flag.
        controller.userScrolled = true;

        if (seekBar.getId() ==controller.textOpacitySeek.getId()) {
            int opacity = controller.textOpacitySeek.getProgress();
            PrefsHolder.PrefsAccessor.putPref(R.string.text_opacity_key, opacity);

        } else if (seekBar.getId() ==backgroundOpacitySeek.getId()) {
            int opacity = backgroundOpacitySeek.getProgress();
            PrefsHolder.PrefsAccessor.putPref(R.string.background_opacity_key, opacity);
        }
    }
}
