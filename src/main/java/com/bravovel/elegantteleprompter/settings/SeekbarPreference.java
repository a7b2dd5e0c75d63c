/*
 * A slider preference that edits a float and stores it under its key. The constructor fixes the
 * range, step and layout. onSetInitialValue loads the stored float into value, and
 * onBindViewHolder maps value onto the SeekBar's integer progress. While the user drags,
 * onProgressChanged only updates the label. When the finger lifts, onStopTrackingTouch turns the
 * progress back into a float and hands it to setValue, which stores it only if it changed and the
 * change listener accepts it.
 */
package com.bravovel.elegantteleprompter.settings;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.bravovel.elegantteleprompter.paid.R;

/**
 * A slider from min to max in steps of step that stores its value as a float under its key, the
 * type the prompter reads (e.g. pref_tmp_speed_key).
 */
public class SeekbarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
    public final float min;
    public final float max;
    public final float step;
    /**
     * Whether the current value is shown next to the slider.
     */
    public boolean showValue;
    public float value;
    private TextView valueView;

    public SeekbarPreference(Context context, float min, float max, float defaultValue, int step) {
        super(context);
        this.min = min;
        this.max = max;
        // The step arrives as an int but is kept as a float, so progress-to-value arithmetic runs
        // in float.
        this.step = step;
        this.value = defaultValue;
        setLayoutResource(R.layout.preference_seekbar_float);
        setDefaultValue(defaultValue);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        // A stored float takes priority. With no default the fallback is the value set in the
        // constructor; a default given through setDefaultValue(float) arrives boxed as Float,
        // which is why the cast holds.
        value = getPersistedFloat(defaultValue == null ? value : (Float) defaultValue);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        SeekBar seekBar = (SeekBar) holder.findViewById(R.id.seekbar);
        valueView = (TextView) holder.findViewById(R.id.seekbar_value);
        // The listener is detached so that the setMax and setProgress calls below do not call back
        // into this preference.
        seekBar.setOnSeekBarChangeListener(null);
        // Progress counts steps from min, rounded to absorb float error: for min 20, max 80 and
        // step 1, max progress is 60, and a value of 34 gives progress 14.
        seekBar.setMax(Math.round((max - min) / step));
        seekBar.setProgress(Math.round((value - min) / step));
        seekBar.setOnSeekBarChangeListener(this);
        valueView.setVisibility(showValue ? View.VISIBLE : View.GONE);
        showValue(value);
    }

    private void showValue(float shown) {
        // valueView is null until the first bind, so earlier calls show nothing.
        if (valueView != null) {
            // Whole numbers drop the ".0": 34.0 shows as "34", while 2.5 stays "2.5".
            valueView.setText(shown == Math.round(shown)
                    ? String.valueOf(Math.round(shown)) : String.valueOf(shown));
        }
    }

    /**
     * Stores a new value when the change listener accepts it.
     */
    public void setValue(float newValue) {
        // An unchanged value skips the listener and the write. A value the listener rejects leaves
        // both the field and the stored float as they were.
        if (newValue != value && callChangeListener(newValue)) {
            value = newValue;
            persistFloat(newValue);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This updates only the label during a drag, for example progress 14 shows 20 + 14 × 1 =
        // 34; value itself is untouched until the touch ends.
        showValue(min + progress * step);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        setValue(min + seekBar.getProgress() * step);
    }
}
