package net.margaritov.preference.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

/**
 * Stand-in for the colour preference of the net.margaritov ColorPickerPreference library, which
 * is not served here. Written from this app's callers only: an androidx Preference that stores
 * an int colour under its key, shows it as a swatch, and opens {@link ColorPickerDialog} on a
 * click.
 */
public class ColorPickerPreference extends Preference
        implements ColorPickerDialog.OnColorChangedListener {

    private int value = Color.BLACK;
    private boolean alphaSliderEnabled;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public void setAlphaSliderEnabled(boolean enable) {
        alphaSliderEnabled = enable;
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getColor(index, Color.BLACK);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        value = getPersistedInt(defaultValue == null ? value : (Integer) defaultValue);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View frame = holder.findViewById(android.R.id.widget_frame);
        if (frame instanceof ViewGroup) {
            ViewGroup widgetFrame = (ViewGroup) frame;
            float density = getContext().getResources().getDisplayMetrics().density;
            int size = Math.round(32 * density);
            widgetFrame.removeAllViews();
            View swatch = new View(getContext());
            // A grey outline, so a white swatch still shows on a white screen.
            GradientDrawable fill = new GradientDrawable();
            fill.setColor(value);
            fill.setStroke(Math.max(1, Math.round(2 * density)), 0xFF9E9E9E);
            swatch.setBackground(fill);
            widgetFrame.addView(swatch, new ViewGroup.LayoutParams(size, size));
            widgetFrame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onClick() {
        ColorPickerDialog dialog = new ColorPickerDialog(value, getContext(),
                getTitle() == null ? null : getTitle().toString());
        dialog.setAlphaSliderVisible(alphaSliderEnabled);
        dialog.setOnColorChangedListener(this);
        dialog.show();
    }

    @Override
    public void onColorChanged(int color) {
        if (callChangeListener(color)) {
            value = color;
            persistInt(color);
            notifyChanged();
        }
    }
}
