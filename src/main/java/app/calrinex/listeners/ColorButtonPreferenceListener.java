/*
 * Relays every shared-preference change to the static ColorButton.onPrefChanged hook, together
 * with the one button this listener was built for; no filtering by key happens here.
 */
package app.calrinex.listeners;

import android.content.SharedPreferences;

import com.bravovel.text_style_bar.ColorButton;

public final class ColorButtonPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
	public final ColorButton colorButton;

	public ColorButtonPreferenceListener(final ColorButton colorButton)
	{
		this.colorButton = colorButton;
	}

	@Override
	public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key)
	{
		// This runs for any key changed in the watched preferences, not only the button's own key.
		ColorButton.onPrefChanged(colorButton, key);
	}
}
