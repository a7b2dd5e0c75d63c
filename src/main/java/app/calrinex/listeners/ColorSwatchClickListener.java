/*
 * Binds one swatch view to a position in the chooser's color list; a tap looks up the color at
 * that position and hands it to the chooser's selectColor.
 */
package app.calrinex.listeners;

import android.view.View;

import com.bravovel.text_style_bar.ColorChooserDialog;

public final class ColorSwatchClickListener implements View.OnClickListener
{
	public final ColorChooserDialog chooser;

	public final int index;

	public ColorSwatchClickListener(ColorChooserDialog chooser, int index)
	{
		this.chooser = chooser;
		this.index = index;
	}

	@Override
	public final void onClick(View v)
	{
		// The color is read from the list at tap time, not when the listener is built.
		this.chooser.selectColor(this.chooser.colors.get(this.index));
	}
}
