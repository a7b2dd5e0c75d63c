package app.calrinex.listeners;

import android.view.View;

import com.bravovel.text_style_bar.CalriNex;

/**
 * Forwards the bold button's click; with no listener set, the click is dropped.
 */
public final class StyleBarClickListener implements View.OnClickListener
{
	public final CalriNex styleBar;

	public StyleBarClickListener(final CalriNex styleBar)
	{
		this.styleBar = styleBar;
	}

	@Override
	public final void onClick(final View v)
	{
		if (this.styleBar.listener != null)
		{
			this.styleBar.listener.onBoldClicked();
		}
	}
}
