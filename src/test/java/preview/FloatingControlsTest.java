/*
 * Checks the floating window's keys, buttons, end-of-text handling, opacity and rotation sliders,
 * live settings reload, resize hint and refused foreground start. Windows are opened through
 * FloatingWindowTest.startFromPreview, and time is advanced with PreviewActivityTest's frame
 * helpers. Keys go to the overlay view as down and up pairs, and each move is awaited before its
 * exact scroll position is checked. Tests that open a second window first end the previous one
 * with close(). close() also grants the notification permission that the next start asks for.
 */
package preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static preview.FloatingWindowTest.startFromPreview;
import static preview.FloatingWindowTest.touch;
import static preview.PreviewActivityTest.frames;
import static preview.PreviewActivityTest.pref;
import static preview.PreviewActivityTest.smoothScrollEnds;

import android.Manifest;
import android.app.Application;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.NotificationManager;
import android.content.Intent;
import android.text.Layout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.preference.SwitchPreferenceCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.elegantteleprompter.preview_script.floating_window.FloatingWindowService;
import com.bravovel.elegantteleprompter.settings.GeneralPreferenceFragment;
import com.bravovel.elegantteleprompter.settings.SettingsActivity;

import app.overlay.FloatingController;
import app.settings.PrefsHolder;
import support.FreshProcess;

/** The floating window's controls, keys, opacity, rotation and settings. */
@RunWith(RobolectricTestRunner.class)
public class FloatingControlsTest {

    @Before
    public void freshProcess() {
        FreshProcess.begin();
    }

    /**
     * One full key press: a down event and then an up event, both sent to the overlay view.
     */
    private static void press(FloatingController w, int keyCode) {
        w.overlayView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        w.overlayView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /**
     * Waits for the smooth scroll to finish before reading the position, which is then checked
     * exactly.
     */
    private static void scrollsTo(FloatingController w, int keyCode, int y) {
        press(w, keyCode);
        smoothScrollEnds(w.scrollView);
        assertEquals(y, w.scrollView.getScrollY());
    }

    /**
     * Returns the scroll position that puts the line holding offset at the top: the text view's
     * top padding, minus the layout's own top padding, plus that line's top. For offset 0 that is
     * just the padding difference.
     */
    private static int spotOf(FloatingController w, int offset) {
        Layout layout = w.textView.getLayout();
        return w.textView.getPaddingTop() - layout.getTopPadding() + layout.getLineTop(layout.getLineForOffset(offset));
    }

    @Test
    public void keysAndButtonsDriveTheWindow() throws Exception {
        // The key binding is stored before the window opens, so the window reads N as scroll down.
        pref(R.string.pref_key_scroll_down, KeyEvent.KEYCODE_N);
        FloatingController w = startFromPreview().get().controller;
        // A touch gives the window the keys.
        touch(w.overlayView, MotionEvent.ACTION_DOWN, 1, 1);
        // N scrolls from 0 to 300, and DPAD_UP brings it back to 0.
        scrollsTo(w, KeyEvent.KEYCODE_N, 300);
        scrollsTo(w, KeyEvent.KEYCODE_DPAD_UP, 0);
        // The second paragraph starts just after the first "\n\n": "One paragraph." is 14
        // characters, so this is 16.
        int second = w.textView.getText().toString().indexOf("\n\n") + 2;
        // Page down first aligns to the first paragraph, then moves to the second; page up goes
        // back a paragraph.
        scrollsTo(w, KeyEvent.KEYCODE_PAGE_DOWN, spotOf(w, 0));
        scrollsTo(w, KeyEvent.KEYCODE_PAGE_DOWN, spotOf(w, second));
        scrollsTo(w, KeyEvent.KEYCODE_PAGE_UP, spotOf(w, 0));

        float size = w.textView.getTextSize();
        press(w, KeyEvent.KEYCODE_PLUS);
        // Plus scales the text size by 1.1, rounded to whole pixels: 40 px becomes 44.
        assertEquals(Math.round(size * 1.1f), w.textView.getTextSize(), 0f);

        int level = w.scrollView.getSpeedLevel();
        // The increase button raises the speed level by one, and DPAD_LEFT lowers it by one.
        w.overlayView.findViewById(R.id.increase_button).performClick();
        assertEquals(level + 1, w.scrollView.getSpeedLevel());
        press(w, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(level, w.scrollView.getSpeedLevel());

        // Space toggles scrolling on and then off.
        press(w, KeyEvent.KEYCODE_SPACE);
        assertTrue(w.scrollView.scrolling);
        press(w, KeyEvent.KEYCODE_SPACE);
        assertFalse(w.scrollView.scrolling);
        press(w, KeyEvent.KEYCODE_BACK);
        // After back, the window is no longer focusable, so it stops taking key presses.
        assertTrue((w.service.layoutParams.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0);
    }

    // The next start asks for the notification permission.
    private static void close(FloatingController w) {
        // Ends the window by calling onDestroy directly, without going through the service
        // controller.
        w.service.onDestroy();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    private static int playFromNearTheEnd(FloatingController w) {
        // Twenty pixels short of the furthest scroll position, which is the text's height minus
        // the visible height.
        int end = w.textView.getHeight() - w.scrollView.getHeight() - 20;
        w.scrollView.scrollTo(0, end);
        // A tap on the resize corner records a reading spot there (and moves to its line).
        View corner = w.overlayView.findViewById(R.id.resize);
        touch(corner, MotionEvent.ACTION_DOWN, 0, 0);
        touch(corner, MotionEvent.ACTION_UP, 0, 0);
        frames(100);
        // The corner tap moved the text to the spot's line, so the position near the end is set
        // again before playing.
        w.scrollView.scrollTo(0, end);
        w.overlayView.findViewById(R.id.play_pause_button).performClick();
        return end;
    }

    @Test
    public void endOfTextStopsAndShowsTheControlsOrLoops() throws Exception {
        FloatingController stops = startFromPreview().get().controller;
        playFromNearTheEnd(stops);
        // Five hundred frames is far more than needed for the last 20 pixels, so the text reaches
        // its end.
        frames(500);
        assertFalse(stops.scrollView.scrolling);
        // Without looping, the end stops scrolling, returns to the top and shows the controls.
        assertEquals(0, stops.scrollView.getScrollY());
        assertEquals(View.VISIBLE, stops.controlGroup.getVisibility());
        close(stops);

        // The loop preference is set before the second window opens, since the window reads it at
        // start.
        pref(R.string.pref_loop_key, true);
        FloatingController loops = startFromPreview().get().controller;
        int end = playFromNearTheEnd(loops);
        PreviewActivityTest.playFrames(30);
        assertTrue(loops.scrollView.scrolling);
        // Still scrolling, and above end, means it went back to the start instead of stopping.
        assertTrue(loops.scrollView.getScrollY() < end);
    }

    private static void slide(SeekBar bar, int value) {
        // Calls the listener in the order a user's drag produces it, with fromUser true, so the
        // code handles it as the user's change.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(value);
        listener.onProgressChanged(bar, value, true);
        listener.onStopTrackingTouch(bar);
    }

    @Test
    public void opacityAndRotationChangeTheWindowAndAreStored() throws Exception {
        FloatingWindowService service = startFromPreview().get();
        FloatingController w = service.controller;
        w.overlayView.findViewById(R.id.opacity_button).performClick();
        // A word beside each slider tells which one it fades.
        assertEquals(View.VISIBLE, w.overlayView.findViewById(R.id.text_opacity_word).getVisibility());
        assertEquals(View.VISIBLE, w.overlayView.findViewById(R.id.background_opacity_word).getVisibility());
        slide(w.textOpacitySeek, 40);
        slide(w.backgroundOpacitySeek, 50);
        // The slider's 40 becomes an alpha of 0.4.
        assertEquals(0.4f, w.textView.getAlpha(), 0.001f);
        // 127 of 255, less one.
        assertEquals(127, w.scrollView.getBackground().getAlpha(), 1);
        // The stored value is the slider's percentage, not the 0 to 255 alpha.
        assertEquals(50, PrefsHolder.prefs.getInt(w.backgroundOpacityKey, 0));

        int height = service.height;
        w.overlayView.findViewById(R.id.orientation_button).performClick();
        // One press rotates the content to 270 degrees, and the window's width takes the old
        // height.
        assertEquals(270, w.rotatableContent.getAngle());
        assertEquals(height, service.layoutParams.width);
        close(w);

        // Both are kept for the next window.
        FloatingWindowService again = startFromPreview().get();
        assertEquals(0.4f, again.controller.textView.getAlpha(), 0.001f);
        assertEquals(270, again.controller.rotatableContent.getAngle());
        assertEquals(height, again.layoutParams.width);
    }

    @Test
    public void settingsChangedWhileOpenReloadTheWindow() throws Exception {
        FloatingController w = startFromPreview().get().controller;
        // Settings are opened from the application context, so the started activity is read from
        // the application's shadow.
        w.overlayView.findViewById(R.id.settings_button).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        // Built from the started intent, so the settings screen gets the same extras the window
        // sent.
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, started).setup();
        GeneralPreferenceFragment fragment = (GeneralPreferenceFragment) settings.get().getSupportFragmentManager()
                .findFragmentById(R.id.settings_fragment);
        SwitchPreferenceCompat center = fragment.findPreference(w.context.getString(R.string.pref_center_text_key));

        // While the settings are open, toggling centring changes the open window's gravity at
        // once.
        center.performClick();
        int centred = w.textView.getGravity();
        assertEquals(Gravity.CENTER_HORIZONTAL, centred & Gravity.HORIZONTAL_GRAVITY_MASK);
        // Once the settings are closed, changes wait for the next window.
        settings.pause().stop();
        center.performClick();
        // After the toggle back, the gravity must still be centred, which shows the change was not
        // applied.
        assertEquals(centred, w.textView.getGravity());
    }

    @Test
    public void resizeHintOnlyWhenNothingResized() throws Exception {
        FloatingWindowService service = startFromPreview().get();
        View corner = service.controller.overlayView.findViewById(R.id.resize);
        // Baseline count, so only toasts shown by these touches are counted.
        int shown = ShadowToast.shownToastCount();
        touch(corner, MotionEvent.ACTION_DOWN, 0, 0);
        // A real 30 px resize shows no hint; the plain tap after it does.
        touch(corner, MotionEvent.ACTION_MOVE, 30, 0);
        touch(corner, MotionEvent.ACTION_UP, 30, 0);
        assertEquals(shown, ShadowToast.shownToastCount());
        touch(corner, MotionEvent.ACTION_DOWN, 0, 0);
        touch(corner, MotionEvent.ACTION_UP, 0, 0);
        assertEquals(service.getString(R.string.resize_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedStartPostsTheRecoveryNotification() throws Exception {
        // The overlay is allowed, so the service is started and only the foreground start fails.
        ShadowSettings.setCanDrawOverlays(true);
        PreviewActivityTest.menu(FloatingWindowTest.openPreview(), R.id.action_floating_window);
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<FloatingWindowService> service = Robolectric.buildService(FloatingWindowService.class,
                shadowOf(app).getNextStartedService()).create();
        // startForeground will throw, as the system does when a foreground start is not allowed.
        shadowOf(service.get()).setThrowInStartForeground(new ForegroundServiceStartNotAllowedException("refused"));
        // Flags 0 and start id 1, as a first start would have.
        service.startCommand(0, 1);

        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The recovery notification is posted under id 3, and its title is the closed-window text.
        assertEquals(app.getString(R.string.floating_window_closed),
                shadowOf(shadowOf(notifications).getNotification(3)).getContentTitle());
    }
}
