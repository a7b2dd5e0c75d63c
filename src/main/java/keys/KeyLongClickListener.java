package keys;

import android.view.KeyEvent;
import android.view.View;

import com.bravovel.elegantteleprompter.remote.KeyItem;
import com.bravovel.elegantteleprompter.remote.RemoteSettings;

/**
 * A long press on a key row unbinds it: the row stores KEYCODE_UNKNOWN, which it shows empty.
 * A pending listen is cancelled.
 */
public final class KeyLongClickListener implements View.OnLongClickListener {
    public final RemoteSettings settings;
    public final int index;

    public KeyLongClickListener(RemoteSettings settings, int index) {
        this.settings = settings;
        this.index = index;
    }

    @Override
    public boolean onLongClick(View view) {
        if (settings.listeningKeyIndex != -1) {
            settings.keyItems[settings.listeningKeyIndex].showKeyCode();
            settings.listeningKeyIndex = -1;
        }
        KeyItem keyItem = settings.keyItems[index];
        keyItem.setKeyCode(KeyEvent.KEYCODE_UNKNOWN);
        keyItem.preferences.edit().putInt(keyItem.preferenceKey, keyItem.keyCode).apply();
        return true;
    }
}
