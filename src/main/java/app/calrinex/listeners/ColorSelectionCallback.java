/*
 * Single-method callback that receives a chosen color as a plain int.
 */
package app.calrinex.listeners;

public interface ColorSelectionCallback
{
	void onColorSelected(final int color);
}
