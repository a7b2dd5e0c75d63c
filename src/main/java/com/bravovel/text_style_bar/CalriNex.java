/*
 * A rounded, raised card that inflates the text style bar layout, looks up its six style controls
 * and wires each one to a handler built with this bar. The lookups run in a fixed order, and the
 * first control not found stops construction with an exception naming its ID. The public listener
 * field is only stored and returned here, through the getter and setter.
 */
package com.bravovel.text_style_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;

import androidx.cardview.widget.CardView;

import com.bravovel.elegantteleprompter.paid.R;
import com.google.android.material.button.MaterialButton;

import app.savedstate.ViewHelpersKt;
import app.prompter.ui.PreviewCallbacks;
import app.core.TipClickListener;
import app.scripts.ClickDispatcher;
import app.calrinex.listeners.StyleBarClickListener;
import app.calrinex.listeners.StyleBarCallback;
import m3.ActionClickListener;
import j4.StyleBarColorSelectionCallback;

public final class CalriNex extends CardView {

  /**
   * Public and mutable; it stays null until setListener or a direct assignment sets it.
   */
  public StyleBarCallback listener;

  public CalriNex(Context context, AttributeSet attrs) {
    super(context, attrs);
    // 12dp becomes 24px at density 2.0 and 36px at 3.0.
    setRadius(
            TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 12.0f, getContext().getResources().getDisplayMetrics()));

    // The 4dp elevation is converted the same way as the radius, so shadow depth scales with
    // display density.
    setCardElevation(
            TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 4.0f, getContext().getResources().getDisplayMetrics()));

    // Passing this card as the root attaches the layout's children to it, which is why the lookups
    // below search this view.
    LayoutInflater.from(getContext()).inflate(R.layout.text_style_bar, this);

    // Tracks which child view was being looked up, for the error message
    int missingId = R.id.bold;
    // Each lookup is preceded by storing its ID in missingId, so a null result leaves the failing
    // control's ID there; for example, if the italic button is absent, the message names
    // R.id.italic.
    MaterialButton bold = (MaterialButton) ViewHelpersKt.findChildViewById(this, R.id.bold);
    if (bold != null) {
      missingId = R.id.clear;
      MaterialButton clear = (MaterialButton) ViewHelpersKt.findChildViewById(this, R.id.clear);
      if (clear != null) {
        missingId = R.id.highlight_color;
        ColorButton highlightColor =
                (ColorButton) ViewHelpersKt.findChildViewById(this, R.id.highlight_color);
        if (highlightColor != null) {
          missingId = R.id.italic;
          MaterialButton italic = (MaterialButton) ViewHelpersKt.findChildViewById(this, R.id.italic);
          if (italic != null) {
            missingId = R.id.text_color;
            ColorButton textColor = (ColorButton) ViewHelpersKt.findChildViewById(this, R.id.text_color);
            if (textColor != null) {
              missingId = R.id.underline;
              MaterialButton underline = (MaterialButton) ViewHelpersKt.findChildViewById(this, R.id.underline);
              if (underline != null) {
                // Handlers are attached only after all six lookups succeed, so a bar with a
                // missing control gets no listeners.
                bold.setOnClickListener(new StyleBarClickListener(this));
                italic.setOnClickListener(new TipClickListener(1, this));
                underline.setOnClickListener(new ClickDispatcher(2, this));
                // The two color controls receive callbacks through setListener rather than click
                // listeners.
                textColor.setListener(new PreviewCallbacks(this));
                highlightColor.setListener(new StyleBarColorSelectionCallback(this));
                clear.setOnClickListener(new ActionClickListener(1, this));
                return;
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null; getResourceName turns the recorded ID into its
    // full resource name for the message.
    throw new NullPointerException(
            "Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
  }

  public final StyleBarCallback getListener() {
    return this.listener;
  }

  public final void setListener(StyleBarCallback styleBarCallback) {
    this.listener = styleBarCallback;
  }
}
