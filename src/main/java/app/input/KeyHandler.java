/*
 * Loads the user's key bindings from the default preferences into one field per command, falling
 * back to built-in defaults. handle compares each key event's code against those fields and calls
 * the matching PreviewController command. The temporary-speed key reacts to both press and
 * release; every other key acts only on press.
 */
package app.input;

import android.content.Context;
import android.view.KeyEvent;

import com.bravovel.elegantteleprompter.paid.R;

import app.core.ZalvalixApp;
import app.preview.PreviewController;

/**
 * Maps the keys bound on the key-bindings screen (stored by each KeyItem under its preference
 * key) to the prompter's commands. The temporary speed holds while its key is down.
 */
public final class KeyHandler {
    public final Context context;
    public final PreviewController controller;
    /**
     * Key codes compared in handle's order; if two commands share a code, the earlier branch wins,
     * with the temporary-speed key checked first.
     */
    public int playPauseKey;
    public int scrollUpKey;
    public int scrollDownKey;
    public int increaseSpeedKey;
    public int decreaseSpeedKey;
    public int increaseTextSizeKey;
    public int decreaseTextSizeKey;
    public int nextParagraphKey;
    public int previousParagraphKey;
    public int toBeginningKey;
    public int tmpSpeedKey;

    public KeyHandler(Context context, PreviewController controller) {
        this.context = context;
        this.controller = controller;
        // Bindings load in the constructor so handle works without a separate setup call.
        reloadBindings();
    }

    /**
     * Reads the bindings again, since the key-bindings screen may have changed them. The defaults
     * are those of the key-bindings screen's rows.
     */
    public final void reloadBindings() {
        // Each default applies only when no value is stored under that preference key, e.g.
        // play/pause falls back to the space bar.
        playPauseKey = binding(R.string.pref_key_play_pause, KeyEvent.KEYCODE_SPACE);
        scrollUpKey = binding(R.string.pref_key_scroll_up, KeyEvent.KEYCODE_DPAD_UP);
        scrollDownKey = binding(R.string.pref_key_scroll_down, KeyEvent.KEYCODE_DPAD_DOWN);
        increaseSpeedKey = binding(R.string.pref_key_increase_scroll_speed, KeyEvent.KEYCODE_DPAD_RIGHT);
        decreaseSpeedKey = binding(R.string.pref_key_decrease_scroll_speed, KeyEvent.KEYCODE_DPAD_LEFT);
        increaseTextSizeKey = binding(R.string.pref_key_increase_font_size, KeyEvent.KEYCODE_PLUS);
        decreaseTextSizeKey = binding(R.string.pref_key_decrease_font_size, KeyEvent.KEYCODE_MINUS);
        nextParagraphKey = binding(R.string.pref_key_next_paragraph, KeyEvent.KEYCODE_PAGE_DOWN);
        previousParagraphKey = binding(R.string.pref_key_previous_paragraph, KeyEvent.KEYCODE_PAGE_UP);
        toBeginningKey = binding(R.string.pref_key_to_beginning, KeyEvent.KEYCODE_MOVE_HOME);
        tmpSpeedKey = binding(R.string.pref_key_tmp_speed, KeyEvent.KEYCODE_ENTER);
    }

    public final int binding(int prefKeyId, int defaultKeyCode) {
        // The preference key is a string resource, so the stored name follows the resource text.
        return ZalvalixApp.defaultPrefs.getInt(context.getString(prefKeyId), defaultKeyCode);
    }

    public final void handle(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // This check comes before the action filter so the release reaches endTemporarySpeed. A
        // repeat count of 0 starts the temporary speed once while the key is held.
        if (keyCode == tmpSpeedKey) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getRepeatCount() == 0) controller.startTemporarySpeed();
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                controller.endTemporarySpeed();
            }
            return;
        }
        // Only presses pass, but auto-repeats do act: holding the scroll-down key pages down on
        // each repeat.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        if (keyCode == playPauseKey) {
            // A held key toggles once.
            if (event.getRepeatCount() == 0) controller.togglePlaybackAndControls();
        } else if (keyCode == scrollUpKey) {
            controller.pageUp();
        } else if (keyCode == scrollDownKey) {
            controller.pageDown();
        } else if (keyCode == increaseSpeedKey) {
            controller.increaseScrollSpeed(null);
        } else if (keyCode == decreaseSpeedKey) {
            controller.decreaseScrollSpeed(null);
        } else if (keyCode == increaseTextSizeKey) {
            controller.increaseTextSize();
        } else if (keyCode == decreaseTextSizeKey) {
            controller.decreaseTextSize();
        } else if (keyCode == nextParagraphKey) {
            controller.scrollToNextSpot();
        } else if (keyCode == previousParagraphKey) {
            controller.scrollToPreviousSpot();
        } else if (keyCode == toBeginningKey) {
            // Unbound codes fall through and do nothing.
            controller.scrollToTop();
        }
    }
}
