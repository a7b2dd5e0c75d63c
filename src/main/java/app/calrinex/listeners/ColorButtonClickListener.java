/*
 * Opens the color chooser screen when a color button is tapped, passing the button's color group
 * and preference key to it as intent extras.
 */
package app.calrinex.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bravovel.text_style_bar.ColorButton;
import com.bravovel.text_style_bar.ColorChooserDialog;

public final class ColorButtonClickListener implements View.OnClickListener
{
	public final Context context;

	public final ColorButton colorButton;

	public ColorButtonClickListener(final Context context, final ColorButton colorButton)
	{
		this.context = context;
		this.colorButton = colorButton;
	}

	@Override
	public final void onClick(final View v)
	{
		final Intent intent = new Intent(this.context, ColorChooserDialog.class);

		// The receiving screen must read these extras back under exactly these key strings.
		intent.putExtra("COLORS_GROUP", this.colorButton.colorGroup);
		intent.putExtra("PREFERENCE_KEY", this.colorButton.prefKey);

		// The extras are fixed when the tap happens, so later changes to the button's fields only
		// reach the chooser on the next tap.
		this.context.startActivity(intent, null);
	}
}
