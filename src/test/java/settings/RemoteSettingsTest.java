/*
 * Checks the screen for binding remote-control keys. A click on a KeyItem row makes the activity
 * listen for that row, tracked in listeningKeyIndex, and the next key press is stored under that
 * row's preference key. A key already used by another row is refused with a toast, and the row
 * keeps listening until Back cancels. A long press stores KEYCODE_UNKNOWN for a row, and
 * restoreDefaults removes the stored entries so the rows show their default keys again.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;

import app.core.ZalvalixApp;
import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.elegantteleprompter.remote.KeyItem;
import com.bravovel.elegantteleprompter.remote.RemoteSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import support.FreshProcess;

@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest {

    @Before
    public void freshProcess() {
        FreshProcess.begin();
    }

    /**
     * Sends a whole press, a down and then an up of the same code, through the activity's
     * dispatchKeyEvent, the way a remote's key reaches the screen.
     */
    private static void press(RemoteSettings activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void aKeyBoundOnARowIsStoredAndADuplicateRefused() {
        RemoteSettings activity = Robolectric.buildActivity(RemoteSettings.class).setup().get();
        KeyItem scrollUp = activity.findViewById(R.id.scroll_up_item);
        KeyItem scrollDown = activity.findViewById(R.id.scroll_down_item);

        scrollUp.performClick();
        assertEquals(activity.getString(R.string.press_any_key), ((android.widget.TextView) scrollUp.findViewById(R.id.key_code)).getText().toString());
        press(activity, KeyEvent.KEYCODE_A);
        // The -1 default makes a key that was never stored fail this assert.
        assertEquals(KeyEvent.KEYCODE_A, ZalvalixApp.defaultPrefs.getInt(activity.getString(R.string.pref_key_scroll_up), -1));
        // -1 means that no row is listening, so a binding also ends the listening.
        assertEquals(-1, activity.listeningKeyIndex);

        // The same key on another row is refused and the row keeps listening.
        scrollDown.performClick();
        press(activity, KeyEvent.KEYCODE_A);
        assertEquals(activity.getString(R.string.key_exists), ShadowToast.getTextOfLatestToast());
        assertFalse(ZalvalixApp.defaultPrefs.contains(activity.getString(R.string.pref_key_scroll_down)));
        // Index 2 is the scroll-down row, still waiting for a key that is not taken.
        assertEquals(2, activity.listeningKeyIndex);
        // Back cancels without binding.
        press(activity, KeyEvent.KEYCODE_BACK);
        assertEquals(-1, activity.listeningKeyIndex);
        // Nothing was stored for this row, so it still shows its default, DPAD_DOWN.
        assertEquals(KeyEvent.KEYCODE_DPAD_DOWN, scrollDown.getKeyCode());

        // A long press unbinds a row; restoring the defaults brings every default back.
        scrollUp.performLongClick();
        // Unbinding stores KEYCODE_UNKNOWN rather than removing the entry, so the row is left with
        // no key instead of falling back to its default.
        assertEquals(KeyEvent.KEYCODE_UNKNOWN, ZalvalixApp.defaultPrefs.getInt(activity.getString(R.string.pref_key_scroll_up), -1));
        activity.restoreDefaults(null);
        // Defaults come back by removing the stored entries, which makes getKeyCode fall back to
        // the row's default, DPAD_UP.
        assertFalse(ZalvalixApp.defaultPrefs.contains(activity.getString(R.string.pref_key_scroll_up)));
        assertEquals(KeyEvent.KEYCODE_DPAD_UP, scrollUp.getKeyCode());
    }
}
