/*
 * A frame view pairing an action button, whose icon is tinted with a color stored in default
 * shared preferences, with a chooser button. The constructor reads the icon, a group number, the
 * preference key and a default color from styled attributes. getColor reads the int stored under
 * that key, falling back to the default. A preference listener built with this view is registered
 * in onAttachedToWindow and removed in onDetachedFromWindow. onPrefChanged retints the icon and
 * notifies the color callback when the given key matches.
 */
package com.bravovel.text_style_bar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.preference.PreferenceManager;

import com.bravovel.elegantteleprompter.paid.R;
import com.google.android.material.button.MaterialButton;

import app.savedstate.ViewHelpersKt;

import app.scriptlist.ScriptList;

import java.util.Objects;

import w5.ActionButtonClickListener;

import app.calrinex.listeners.ColorButtonClickListener;
import app.calrinex.listeners.ColorButtonPreferenceListener;
import app.calrinex.listeners.ColorSelectionCallback;
import app.calrinex.listeners.StyleBarAttributes;

public final class ColorButton extends FrameLayout {

  public static final int DEFAULT_VALUE = 0;

  /**
   * Holds the action button in its items field; the click listener and onPrefChanged reach the
   * button through this holder.
   */
  public final ScriptList actionButtonHolder;
  /**
   * Read from attribute index 3; construction fails if it is absent.
   */
  public final String prefKey;
  /**
   * Returned by getColor when nothing is stored under prefKey; 0 if the attribute is unset.
   */
  public final int defaultColor;
  /**
   * Read from attribute index 1, defaulting to 0; it is only stored in this view.
   */
  public final int colorGroup;

  public ColorButtonPreferenceListener prefsListener;
  public ColorSelectionCallback colorListener;

  public ColorButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.color_button, this);
    // Tracks which child view was being looked up, for the error message
    int missingId = R.id.action_button;
    MaterialButton actionButton = (MaterialButton) ViewHelpersKt.findChildViewById(this, R.id.action_button);
    if (actionButton != null) {
      missingId = R.id.color_chooser_button;
      MaterialButton chooserButton = (MaterialButton) ViewHelpersKt.findChildViewById(this, R.id.color_chooser_button);
      if (chooserButton != null) {
        ScriptList holder = new ScriptList();
        holder.items = actionButton;
        actionButtonHolder = holder;
        // The indexes 0 to 3 below are positions in StyleBarAttributes.attributeIds, not resource
        // IDs.
        TypedArray typedArray =
                context.getTheme()
                        .obtainStyledAttributes(
                                attrs, StyleBarAttributes.attributeIds, 0, 0);
        try {
          actionButton.setIcon(typedArray.getDrawable(0));

          colorGroup = typedArray.getInt(1, 0);

          String key = typedArray.getString(3);
          // A missing key attribute throws here, and the finally block still recycles the array.
          Objects.requireNonNull(key);
          prefKey = key;

          defaultColor = typedArray.getColor(2, 0);
          // getColor uses prefKey and defaultColor, so this tint must come after both are
          // assigned.
          actionButton.setIconTint(ColorStateList.valueOf(getColor()));
        } finally {
          typedArray.recycle();
        }
        actionButton.setOnClickListener(
                new ActionButtonClickListener(this, 1, holder));
        chooserButton.setOnClickListener(
                new ColorButtonClickListener(context, this));
        return;
      }
    }
    throw new NullPointerException(
            "Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
  }

  /**
   * Keys other than prefKey are ignored, and a null key never matches because prefKey is non-null.
   * The color is read back from preferences rather than taken from the change event.
   */
  public static void onPrefChanged(ColorButton colorButton, String key) {
    if (Objects.equals(colorButton.prefKey, key)) {
      ((MaterialButton) colorButton.actionButtonHolder.items)
              .setIconTint(ColorStateList.valueOf(colorButton.getColor()));
      ColorSelectionCallback colorListener = colorButton.colorListener;
      if (colorListener != null) {
        colorListener.onColorSelected(colorButton.getColor());
      }
    }
  }

  public final int getColor() {
    Context context = getContext();
    // Nothing is cached: each call reads the preferences again, so a value saved under prefKey is
    // returned by the very next call.
    return PreferenceManager.getDefaultSharedPreferences(context).getInt(prefKey, defaultColor);
  }

  public final ColorSelectionCallback getListener() {
    return colorListener;
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();

    // The null check skips a second registration if the view is attached again without being
    // detached.
    if (prefsListener == null) {
      prefsListener = new ColorButtonPreferenceListener(this);
      Context context = getContext();
      PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(prefsListener);
    }
  }

  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    // The field is copied to a local before the null check, then cleared afterwards so the next
    // attach registers a fresh listener.
    ColorButtonPreferenceListener prefsListener = this.prefsListener;
    if (prefsListener != null) {
      Context context = getContext();
      PreferenceManager.getDefaultSharedPreferences(context).unregisterOnSharedPreferenceChangeListener(prefsListener);
    }
    this.prefsListener = null;
  }

  public final void setListener(ColorSelectionCallback colorSelectionCallback) {
    colorListener = colorSelectionCallback;
  }
}
