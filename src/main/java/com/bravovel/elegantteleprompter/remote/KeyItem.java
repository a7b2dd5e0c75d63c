/*
 * A settings row that shows a remote-control function name and the key bound to it, inflated from
 * a layout and made clickable with the theme's selectable background. XML attributes supply the
 * name, an initial key code, a default key code and a preference key. When a preference key is
 * given, the stored code, or the default if none is stored, replaces the initial one. The key text
 * keeps its normal colour until showPressAnyKey swaps in a prompt in the error colour; showKeyCode
 * or setKeyCode brings the binding text and colour back.
 */
package com.bravovel.elegantteleprompter.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.ExtraStyleables;
import app.core.ZalvalixApp;

import com.bravovel.elegantteleprompter.paid.R;

public class KeyItem extends ConstraintLayout {
    public final SharedPreferences preferences;
    public final TextView functionNameView;
    public final TextView keyCodeView;
    public final int defaultTextColor;
    public final int errorTextColor;
    public int keyCode;
    public int defaultKeyCode;
    public String preferenceKey;

    public KeyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.remote_key_item, this);

        final TypedValue selectableItemBg = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
                selectableItemBg, true);

        setBackgroundResource(selectableItemBg.resourceId);
        setClickable(true);
        setFocusable(true);

        functionNameView = findViewById(R.id.key_function);
        keyCodeView = findViewById(R.id.key_code);
        // The colour is captured before anything changes it, so setKeyCode can restore it after
        // the error-coloured prompt.
        defaultTextColor = keyCodeView.getCurrentTextColor();
        errorTextColor = getContext().getColor(R.color.colorError);

        preferences = ZalvalixApp.defaultPrefs;
        if (attrs != null) {
            // Indices into keyItemAttrs: 0 is the default code, 1 the initial code, 2 the function
            // name and 3 the preference key.
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, ExtraStyleables.keyItemAttrs);
            setFunctionName(attributes.getString(2));
            setKeyCode(attributes.getInteger(1, -1));
            // defaultKeyCode has to be set before setPreferenceKey, because it is the fallback
            // when no value is stored under the key.
            defaultKeyCode = attributes.getInteger(0, -1);
            setPreferenceKey(attributes.getString(3));
            attributes.recycle();
        }
    }

    private void setPreferenceKey(String key) {
        // With a null or empty key, preferenceKey stays null and the code from attribute 1 is
        // kept.
        if (key != null && !key.isEmpty()) {
            preferenceKey = key;
            setKeyCode(preferences.getInt(preferenceKey, defaultKeyCode));
        }
    }

    public void setFunctionName(String functionName) {
        functionNameView.setText(functionName);
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
        // KEYCODE_UNKNOWN shows as empty text. Any other code shows its constant name without the
        // prefix; for example, KEYCODE_VOLUME_UP is shown as VOLUME_UP.
        setKeyCodeName(keyCode != KeyEvent.KEYCODE_UNKNOWN
                // Turns "KEYCODE_A" to "A"
                ? KeyEvent.keyCodeToString(keyCode).replace("KEYCODE_", "")
                : "");
        // Each new code resets the colour, which also ends the error-coloured prompt state.
        keyCodeView.setTextColor(defaultTextColor);
    }

    public int getKeyCode() {
        return keyCode;
    }

    private void setKeyCodeName(String keyCodeName) {
        keyCodeView.setText(keyCodeName);
    }

    public final void showKeyCode() {
        // Re-renders the current binding without changing it, undoing showPressAnyKey.
        setKeyCode(keyCode);
    }

    public final void showPressAnyKey() {
        setKeyCodeName(getContext().getString(R.string.press_any_key));
        keyCodeView.setTextColor(errorTextColor);
    }
}
