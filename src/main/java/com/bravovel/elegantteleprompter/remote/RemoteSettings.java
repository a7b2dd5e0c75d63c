/*
 * Builds eleven KeyItem rows and gives each one click and long-click listeners that receive this
 * activity and the row's index. The waiting index is saved in the instance state and restored with
 * its prompt after recreation. While a row is waiting, dispatchKeyEvent takes every key event. On
 * key release it cancels on Back or the row's current key, rejects a code that any row already
 * uses with a toast, and otherwise stores the new code under the row's preference key.
 * restoreDefaults removes all stored bindings.
 */
package com.bravovel.elegantteleprompter.remote;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.core.BaseActivity;
import androidx.core.graphics.Insets;
import keys.KeyClickListener;
import keys.KeyLongClickListener;

import com.bravovel.elegantteleprompter.paid.R;

/**
 * Lists one KeyItem per zalvalix action. While listeningKeyIndex is not -1, the next released
 * key becomes that item's binding.
 */
public class RemoteSettings extends BaseActivity {

    /**
     * The array order defines the index given to the listeners and saved in the instance state.
     * Reordering it changes which row a saved index points at.
     */
    public KeyItem[] keyItems;

    /**
     * Represents which item we are waiting for its key
     */
    public int listeningKeyIndex = -1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        KeyItem playPauseItem = findViewById(R.id.play_pause_item);
        KeyItem scrollUpItem = findViewById(R.id.scroll_up_item);
        KeyItem scrollDownItem = findViewById(R.id.scroll_down_item);
        KeyItem increaseScrollSpeedItem = findViewById(R.id.increase_scroll_speed_item);
        KeyItem decreaseScrollSpeedItem = findViewById(R.id.decrease_scroll_speed_item);
        KeyItem increaseFontSizeItem = findViewById(R.id.increase_font_size_item);
        KeyItem decreaseFontSizeItem = findViewById(R.id.decrease_font_size_item);
        KeyItem nextParagraphItem = findViewById(R.id.next_paragraph_item);
        KeyItem previousParagraphItem = findViewById(R.id.previous_paragraph_item);
        KeyItem toBeginningItem = findViewById(R.id.to_beginning);
        KeyItem tmpSpeedItem = findViewById(R.id.tmp_speed);

        keyItems = new KeyItem[]{playPauseItem, scrollUpItem, scrollDownItem,
                increaseScrollSpeedItem, decreaseScrollSpeedItem, increaseFontSizeItem,
                decreaseFontSizeItem, nextParagraphItem, previousParagraphItem, toBeginningItem,
                tmpSpeedItem};

        for (int i = 0; i < keyItems.length; i++) {
            keyItems[i].setOnClickListener(new KeyClickListener(this, i));
            keyItems[i].setOnLongClickListener(new KeyLongClickListener(this, i));
        }

        if (savedInstanceState != null) {
            // onSaveInstanceState always writes this value, so -1 comes back when no row was
            // waiting.
            listeningKeyIndex = savedInstanceState.getInt("WANTS_TO_LISTEN_KEY");
            if (listeningKeyIndex != -1) {
                // Rows are rebuilt from preferences during inflation, so the prompt must be shown
                // again for the row that was waiting.
                keyItems[listeningKeyIndex].showPressAnyKey();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("WANTS_TO_LISTEN_KEY", listeningKeyIndex);
    }

    /**
     * Called from layout resource file
     */
    @SuppressWarnings("UnusedParameters")
    public void restoreDefaults(View view) {
        for (KeyItem keyItem : keyItems) {
            //noinspection ConstantConditions
            keyItem.preferences.edit().remove(keyItem.preferenceKey).apply();
            keyItem.setKeyCode(keyItem.defaultKeyCode);
        }
        // Any pending capture is cancelled. setKeyCode above has already cleared that row's prompt
        // colour.
        listeningKeyIndex = -1;
    }


    /**
     * This will be called before the activity do anything at all about that key, the activity
     * should do its default behaviour, allow another widget to handle, etc.
     *
     * @return true if consumed by the activity, false to be passed to default implementation
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // When no row is waiting, keys go through normal dispatch.
        if (listeningKeyIndex == -1)
            return super.dispatchKeyEvent(event);

        // Events other than release are still consumed by the return below. Only the release binds
        // a key, and the press never reaches other views.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            KeyItem keyItem = keyItems[listeningKeyIndex];
            // Pressing the row's current key or Back ends capture without saving. So Back can
            // never be bound, and it does not close the screen while a row is waiting.
            if (keyItem.getKeyCode() == event.getKeyCode() || event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                keyItem.showKeyCode();
                listeningKeyIndex = -1;
            } else {
                final int keyCode = event.getKeyCode();

                // A match here is always another row, since the waiting row's own code was handled
                // above. Capture stays active so the user can try another key.
                for (final KeyItem item : keyItems) {
                    if (item.keyCode == keyCode) {
                        Toast.makeText(this, R.string.key_exists, Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }

                keyItem.setKeyCode(event.getKeyCode());
                //noinspection ConstantConditions
                keyItem.preferences.edit().putInt(keyItem.preferenceKey, keyItem.keyCode).apply();
                listeningKeyIndex = -1;
            }
        }
        // Returning true consumes every event while a row is waiting, including the non-release
        // actions.
        return true;
    }

    @Override
    public final void onInsetsApplied(Insets windowInsets) {
        // The app bar takes the top and side insets and the content takes the sides and bottom, so
        // no edge is padded twice.
        View appBar = findViewById(R.id.app_bar);
        if (appBar != null)
            appBar.setPadding(windowInsets.left, windowInsets.top, windowInsets.right, 0);

        View fragment = findViewById(R.id.content_frame);
        if (fragment != null)
            fragment.setPadding(windowInsets.left, 0, windowInsets.right, windowInsets.bottom);
    }
}
