package keys;

import android.view.View;

import com.bravovel.elegantteleprompter.remote.RemoteSettings;

/**
 * A tap on a key row: the row waits for the next key, and a row that was waiting before shows
 * its key again.
 */
public final class KeyClickListener implements View.OnClickListener {
    public final RemoteSettings settings;
    public final int index;

    public KeyClickListener(RemoteSettings settings, int index) {
        this.settings = settings;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (settings.listeningKeyIndex != -1) {
            settings.keyItems[settings.listeningKeyIndex].showKeyCode();
        }
        settings.listeningKeyIndex = index;
        settings.keyItems[index].showPressAnyKey();
    }
}
