/*
 * In this stub the colour is picked with four ARGB sliders and an OK button, unlike the library's
 * dialog, which picks from a hue bar and a saturation-value square.
 */
package net.margaritov.preference.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Stand-in for the colour picker dialog of the net.margaritov ColorPickerPreference library,
 * which is not served here. Written from this app's callers only: a dialog with a colour swatch
 * and one slider per channel (alpha, red, green, blue; the alpha slider only when enabled) whose
 * OK button hands the colour to the OnColorChangedListener.
 */
public class ColorPickerDialog extends Dialog {

    /** Receives the colour chosen with OK. */
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private static final String[] CHANNELS = {"A", "R", "G", "B"};

    private final String title;
    private int color;
    private boolean alphaSliderVisible;
    private OnColorChangedListener listener;
    private View swatch;
    private final SeekBar[] sliders = new SeekBar[4];

    public ColorPickerDialog(int initialColor, Context context, String title) {
        super(context);
        this.color = initialColor;
        this.title = title;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    void setAlphaSliderVisible(boolean visible) {
        alphaSliderVisible = visible;
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(title);
        Context context = getContext();
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        swatch = new View(context);
        root.addView(swatch, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, pad * 3));

        int[] values = {Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < 4; i++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView label = new TextView(context);
            label.setText(CHANNELS[i]);
            label.setMinWidth(pad * 2);
            row.addView(label);
            SeekBar slider = new SeekBar(context);
            slider.setMax(255);
            slider.setProgress(values[i]);
            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    updateColor();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            sliders[i] = slider;
            row.addView(slider, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            if (i == 0 && !alphaSliderVisible) {
                row.setVisibility(View.GONE);
            }
            root.addView(row);
        }

        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            if (listener != null) {
                listener.onColorChanged(color);
            }
            dismiss();
        });
        root.addView(ok);
        setContentView(root);
        swatch.setBackgroundColor(color);
    }

    private void updateColor() {
        int alpha = alphaSliderVisible ? sliders[0].getProgress() : 255;
        color = Color.argb(alpha, sliders[1].getProgress(), sliders[2].getProgress(),
                sliders[3].getProgress());
        swatch.setBackgroundColor(color);
    }
}
