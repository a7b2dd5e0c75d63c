/*
 * Drives the full-screen prompter under Robolectric against the app's Room database. Each test
 * resets the process, stores any preferences, inserts a script on a background thread, opens the
 * activity with the extras the list passes, and waits until it is ready. It then clicks, drags,
 * seeks or sends keys and checks scroll state, window flags, preferences and stored per-script
 * settings. Preferences must be written before `open`, because the activity reads them as it
 * starts. The static helpers are reused by PrompterControlsTest through static imports.
 */
package preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import org.robolectric.RuntimeEnvironment;

import com.bravovel.elegantteleprompter.data.AppDatabase;
import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.elegantteleprompter.preview_script.fullscreen.PreviewActivity;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import app.script.store.DisplaySettings;
import app.script.store.Script;
import app.settings.PrefsHolder;
import support.FreshProcess;
import support.Wait;

/**
 * The full-screen prompter, opened from a script row the way the list opens it, on a real Room
 * database.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    /**
     * Three paragraphs joined by blank lines, so the title and text checks compare against exact
     * content.
     */
    private static final String TEXT = "First paragraph of the script.\n\nSecond paragraph.\n\nThird.";

    /**
     * Runs `work` on a new single-thread executor and blocks on `get`, so database calls happen
     * off the main thread, where Room refuses to run queries by default. A failure inside `work`
     * comes back wrapped in an ExecutionException.
     */
    private static <T> T onDisk(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /**
     * Advances the main looper's clock by `millis` and runs every message and frame callback that
     * comes due within that time.
     */
    static void frames(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Steps the given number of animation frames, each after a short real pause: the scroll runnable
     * measures frames on the wall clock.
     */
    static void playFrames(int count) throws InterruptedException {
        // With the choreographer paused, frame callbacks run only as looper time is advanced, so
        // each turn of the loop below yields about one frame.
        ShadowChoreographer.setPaused(true);
        for (int i = 0; i < count; i++) {
            // The real pause makes wall-clock time pass between frames; without it, each frame
            // could measure close to zero elapsed time, and the text would barely move.
            Thread.sleep(40);
            frames(ShadowChoreographer.getFrameDelay().toMillis());
        }
    }

    /** Robolectric draws no frames: smooth scrolls are stepped as a draw pass steps them. */
    static void smoothScrollEnds(View scrollView) {
        // Fifty steps of 16 ms give 800 ms of looper time. `computeScroll` copies each scroller
        // step into the scroll position, so any smooth scroll shorter than that ends at its
        // target.
        for (int i = 0; i < 50; i++) {
            frames(16);
            scrollView.computeScroll();
        }
    }

    static int insertScript(String content) throws Exception {
        // Room's insert returns the new row id as a long. It is narrowed to int because the intent
        // extra and the tests use int ids.
        return onDisk(() -> (int) AppDatabase.getInstance().scriptDao().insertScript(new Script("My talk", content)));
    }

    static ActivityController<PreviewActivity> open(int scriptId) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // As the script list starts it.
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("script_id", scriptId);
        intent.putExtra("parent_key", 1);
        // `setup` runs create, start, resume and the first layout before returning.
        ActivityController<PreviewActivity> controller = Robolectric.buildActivity(PreviewActivity.class, intent).setup();
        PreviewActivity activity = controller.get();
        // Returns only after both readiness fields are set; acting sooner could hit an activity
        // that still has no text or menu.
        Wait.until(() -> activity.scrollSpotCalculator != null && activity.menuReady);
        // Lets the loaded text be laid out.
        frames(100);
        // The controller is returned so that a test can drive pause, stop and destroy itself; most
        // callers just call `get()`.
        return controller;
    }

    /** A tap on the toolbar's menu item. */
    static void menu(PreviewActivity activity, int itemId) {
        // The toolbar fills its menu on the next frame.
        frames(100);
        Toolbar toolbar = activity.findViewById(R.id.preview_toolbar);
        // Flags of 0 make the item run its normal click handling, as a tap would.
        toolbar.getMenu().performIdentifierAction(itemId, 0);
    }

    /** Each test stands for a fresh start of the app. */
    @Before
    public void freshProcess() {
        FreshProcess.begin();
    }

    /**
     * Resolves the key from its string resource, then picks the editor method by the value's
     * runtime type. Any value that is neither Boolean nor Float is cast to Integer, so a Long or
     * String would throw ClassCastException.
     */
    static void pref(int keyId, Object value) {
        String key = RuntimeEnvironment.getApplication().getString(keyId);
        SharedPreferences.Editor editor = PrefsHolder.prefs.edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putInt(key, (Integer) value);
        // `commit` writes synchronously, so the value is in place before the next activity reads
        // it.
        editor.commit();
    }

    @Test
    public void showsTheScriptAndPlaysIt() throws Exception {
        PreviewActivity activity = open(insertScript(TEXT)).get();
        assertEquals("My talk", activity.getSupportActionBar().getTitle().toString());
        assertEquals(TEXT, activity.textView.getText().toString());

        // The first click starts playback and sets the keep-screen-on flag. The second click stops
        // playback and clears the flag again.
        activity.findViewById(R.id.play_pause_button).performClick();
        assertTrue(activity.scrollView.scrolling);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        int top = activity.scrollView.getScrollY();
        // Five stepped frames must move the text below its starting position while playback goes
        // on.
        playFrames(5);
        assertTrue(activity.scrollView.getScrollY() > top);
        assertTrue(activity.scrollView.scrolling);

        activity.findViewById(R.id.play_pause_button).performClick();
        assertFalse(activity.scrollView.scrolling);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** A gesture on the text: the scroll view takes it over at the first move, from the next. */
    private static void gesture(View view, int... actions) {
        // The first event is at y 300 and each following one is 50 px higher, so DOWN, MOVE, MOVE
        // runs 300, 250, 200, an upward finger motion.
        int y = 300;
        for (int action : actions) {
            FloatingWindowTest.touch(view, action, 100, y);
            y -= 50;
        }
    }

    /**
     * A drag during playback pauses it and lifting resumes it. After a pause by the button, a
     * flick with a single move stays paused. A CANCEL resumes playback just as an UP does.
     */
    @Test
    public void aDragPausesPlayingUntilItEndsAndAFlickLeavesAPauseAlone() throws Exception {
        PreviewActivity activity = open(insertScript(TEXT)).get();
        View play = activity.findViewById(R.id.play_pause_button);
        play.performClick();
        gesture(activity.scrollView, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE);
        assertFalse(activity.scrollView.scrolling);
        gesture(activity.scrollView, MotionEvent.ACTION_UP);
        assertTrue(activity.scrollView.scrolling);

        // Paused by its button: a flick whose only move is the one taken over doesn't play.
        play.performClick();
        gesture(activity.scrollView, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
        assertFalse(activity.scrollView.scrolling);

        // A drag that the system cancels ends as a lifted one does.
        play.performClick();
        gesture(activity.scrollView, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_CANCEL);
        assertTrue(activity.scrollView.scrolling);
    }

    @Test
    public void seekMovesTheTextAndTimesFollow() throws Exception {
        PreviewActivity activity = open(insertScript(TEXT)).get();
        frames(100);
        TextView duration = activity.findViewById(R.id.duration);
        assertFalse(duration.getText().toString().isEmpty());
        SeekBar bar = activity.findViewById(R.id.scroll_progress);
        // Calls the listener directly at half the bar's maximum, with `fromUser` true, as a user's
        // drag would report it.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, bar.getMax() / 2, true);
        frames(100);
        assertTrue(activity.scrollView.getScrollY() > 0);

        // An empty script has no duration to show.
        PreviewActivity empty = open(insertScript("")).get();
        frames(100);
        assertEquals("", ((TextView) empty.findViewById(R.id.duration)).getText().toString());
    }

    @Test
    public void endOfTextGoesBackToTheTop() throws Exception {
        // Speed is stored at 100, the clamped maximum, so 500 ms from 20 px above the bottom is
        // enough to reach the end.
        pref(R.string.pref_scroll_speed_key, 100f);
        int id = insertScript(TEXT);
        PreviewActivity stops = open(id).get();
        nearTheEnd(stops);
        stops.findViewById(R.id.play_pause_button).performClick();
        // On reaching the end without looping, playback stops, the view returns to scroll position
        // 0, and the controls become visible.
        frames(500);
        assertFalse(stops.scrollView.scrolling);
        assertEquals(0, stops.scrollView.getScrollY());
        assertEquals(View.VISIBLE, stops.findViewById(R.id.fullscreen_content_controls).getVisibility());

        // With loop on, playback goes on from the top.
        pref(R.string.pref_loop_key, true);
        PreviewActivity loops = open(id).get();
        nearTheEnd(loops);
        int end = loops.scrollView.getScrollY();
        loops.findViewById(R.id.play_pause_button).performClick();
        playFrames(10);
        assertTrue(loops.scrollView.scrolling);
        // A position lower than the starting `end` shows that playback wrapped to the top and kept
        // scrolling.
        assertTrue(loops.scrollView.getScrollY() < end);
    }

    private static void nearTheEnd(PreviewActivity activity) {
        frames(100);
        View text = activity.scrollView.getChildAt(0);
        // Scrolls to the content height minus the viewport height minus 20. For example, text 1000
        // px tall in a 600 px view gives 380, 20 px short of the last position.
        activity.scrollView.scrollTo(0, text.getHeight() - activity.scrollView.getHeight() - 20);
    }

    @Test
    public void mirrorFlipsTheTextByTheFlipPreferenceAndIsStored() throws Exception {
        PreviewActivity activity = open(insertScript(TEXT)).get();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // The mirror toggle is found by its label text; the first match is taken.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(R.string.mirror), View.FIND_VIEWS_WITH_TEXT);
        View mirror = found.get(0);
        String key = activity.getString(R.string.pref_mirror_switch_key);

        // With no flip value stored, mirroring is a vertical flip (scaleY of -1), and each click
        // saves the toggle state under the mirror key.
        mirror.performClick();
        assertEquals(-1f, activity.scrollView.getScaleY(), 0f);
        assertTrue(PrefsHolder.prefs.getBoolean(key, false));
        mirror.performClick();
        assertEquals(1f, activity.scrollView.getScaleY(), 0f);
        assertFalse(PrefsHolder.prefs.getBoolean(key, true));

        // Any flip value but "0" mirrors sideways.
        PrefsHolder.prefs.edit().putString(activity.getString(R.string.pref_flip_key), "1").commit();
        // This third click turns mirroring on again, now with flip "1", so the flip is on X while
        // Y stays at 1.
        mirror.performClick();
        assertEquals(-1f, activity.scrollView.getScaleX(), 0f);
        assertEquals(1f, activity.scrollView.getScaleY(), 0f);
    }

    @Test
    public void speedButtonsStoreTheLevel() throws Exception {
        PreviewActivity activity = open(insertScript(TEXT)).get();
        int level = activity.scrollView.getSpeedLevel();
        // Two increases and one decrease give a net +1. For example, a level of 10 becomes 11,
        // stored as the float 11.0, and the toast shows the speed label followed by 11.
        activity.findViewById(R.id.increase_button).performClick();
        activity.findViewById(R.id.increase_button).performClick();
        activity.findViewById(R.id.decrease_button).performClick();
        assertEquals(level + 1, activity.scrollView.getSpeedLevel());
        String key = activity.getString(R.string.pref_scroll_speed_key);
        assertEquals(level + 1, PrefsHolder.prefs.getFloat(key, 0f), 0f);
        assertEquals(activity.getString(R.string.speed) + (level + 1), ShadowToast.getTextOfLatestToast());

        // Clamped at 100.
        pref(R.string.pref_scroll_speed_key, 100f);
        // The script opens at the stored level of 100, so one more increase leaves it at 100.
        PreviewActivity fast = open(insertScript(TEXT)).get();
        fast.findViewById(R.id.increase_button).performClick();
        assertEquals(100, fast.scrollView.getSpeedLevel());
    }

    @Test
    public void scriptSettingsAreStoredAndReadBack() throws Exception {
        int id = insertScript(TEXT);
        ActivityController<PreviewActivity> first = open(id);
        PreviewActivity activity = first.get();
        // The first menu tap turns on this script's own settings, so the speed of 42 set next is
        // saved for it when the screen is destroyed.
        menu(activity, R.id.action_specific_settings);
        activity.scrollView.applySpeedLevel(42);
        first.pause().stop().destroy();
        // The row is written asynchronously after destroy, so the test polls until it appears.
        Wait.until(() -> settingsOf(id) != null);
        DisplaySettings stored = settingsOf(id);
        assertEquals(42, stored.scrollSpeed);

        // The script's own speed wins over the general one.
        pref(R.string.pref_scroll_speed_key, 5f);
        ActivityController<PreviewActivity> second = open(id);
        assertEquals(42, second.get().scrollView.getSpeedLevel());
        assertNotNull(second.get().savedSettings);

        // Turned off, leaving the screen deletes the row.
        menu(second.get(), R.id.action_specific_settings);
        second.pause().stop().destroy();
        Wait.until(() -> settingsOf(id) == null);
        assertEquals(5, open(id).get().scrollView.getSpeedLevel());
    }

    private static DisplaySettings settingsOf(int id) {
        try {
            List<DisplaySettings> all = onDisk(() -> AppDatabase.getInstance().settingsDao().getAllSettings());
            // Linear scan on `cachedId`. The null check comes first because the comparison unboxes
            // the Integer field. Null means no row belongs to `id`.
            for (DisplaySettings s : all) if (s.cachedId != null && s.cachedId == id) return s;
            return null;
        } catch (Exception e) {
            // Checked exceptions are rethrown as AssertionError so that the method can be used
            // inside `Wait.until` lambdas.
            throw new AssertionError(e);
        }
    }

    @Test
    public void boundKeysTriggerTheirActions() throws Exception {
        // Binds play/pause to P before opening. SPACE then has no play/pause effect, so playback
        // is still on after it.
        pref(R.string.pref_key_play_pause, KeyEvent.KEYCODE_P);
        PreviewActivity activity = open(insertScript(TEXT)).get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_P));
        assertTrue(activity.scrollView.scrolling);
        // The old default key no longer plays.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));
        assertTrue(activity.scrollView.scrolling);

        // The temporary speed holds while its key is down.
        int normal = activity.scrollView.getSpeedLevel();
        // ENTER down switches to a different speed and ENTER up restores the previous one.
        // DPAD_RIGHT then raises the normal level by one.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertNotEquals(normal, activity.scrollView.getSpeedLevel());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(normal, activity.scrollView.getSpeedLevel());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(normal + 1, activity.scrollView.getSpeedLevel());
    }
}
