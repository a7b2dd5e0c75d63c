package app.calrinex.listeners;

/**
 * Receives style bar actions; alignment and color arrive as plain ints.
 */
public interface StyleBarCallback
{
	void onBoldToggled();

	void onItalicToggled();

	void onUnderlineToggled();

	void onAlignmentChanged(final int align);

	void onColorPickerRequested();

	void onColorChanged(final int color);
}
