package app.calrinex.listeners;

/**
 * Receives style bar actions; the text and highlight colors arrive as plain ints.
 */
public interface StyleBarCallback
{
	void onUnderlineClicked();

	void onClearClicked();

	void onItalicClicked();

	void onTextColorChanged(final int color);

	void onBoldClicked();

	void onHighlightColorChanged(final int color);
}
