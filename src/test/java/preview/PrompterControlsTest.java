/*
 * Covers the prompter's key bindings, quick-settings touch gestures, first-run guides, leaving by
 * back, the rating prompt and the settings launch. It reuses PreviewActivityTest's static helpers
 * to store preferences, insert a script, open it and step frames. Every test starts from a fresh
 * process. Key presses are sent as down-up pairs and touches as hand-built MotionEvents through
 * the activity, and smooth scrolls are stepped to their end before positions are checked.
 */
package preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static preview.PreviewActivityTest.frames;
import static preview.PreviewActivityTest.insertScript;
import static preview.PreviewActivityTest.open;
import static preview.PreviewActivityTest.pref;
import static preview.PreviewActivityTest.smoothScrollEnds;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.elegantteleprompter.preview_script.fullscreen.PreviewActivity;
import com.bravovel.elegantteleprompter.settings.SettingsActivity;
import com.bravovel.elegantteleprompter.settings.font.FontActivity;

import app.prompter.ui.PrompterViewController;
import app.settings.PrefsHolder;
import support.FreshProcess;
import hotchemi.android.rate.AppRate;

/** The prompter's keys, quick settings, leaving and settings, on a script opened from the list. */
@RunWith(RobolectricTestRunner.class)
public class PrompterControlsTest {

    /**
     * Twelve identical paragraphs joined by blank lines give text tall enough to page through.
     * Paragraph k (from 0) starts at k times the paragraph length plus 2, so the second starts at
     * `indexOf("\n\n") + 2`.
     */
    private static final String TEXT =
            String.join("\n\n", Collections.nCopies(12, "A paragraph of the talk, long enough to wrap over lines."));

    @Before
    public void freshProcess() {
        FreshProcess.begin();
    }

    /**
     * A down then an up, as one press, followed by stepping any smooth scroll to its end so that
     * the scroll position is final.
     */
    private static void key(PreviewActivity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        smoothScrollEnds(activity.scrollView);
    }

    /** Start of the line at the focus band's top. */
    private static int atFocus(PreviewActivity activity) {
        Layout layout = activity.textView.getLayout();
        // Adds the focus height to the scroll position and subtracts the top padding, turning the
        // focus band's top into a y in the text layout's own coordinates.
        int y = activity.scrollView.getScrollY() + activity.displayController.getFocusHeight()
                - activity.textView.getPaddingTop();
        // Maps that y to its line, then to the character offset where that line begins.
        return layout.getLineStart(layout.getLineForVertical(y));
    }

    @Test
    public void boundKeysPageJumpAndResize() throws Exception {
        // Scroll-down is bound to N: one press moves 300 px, and DPAD_DOWN then does nothing.
        // DPAD_UP still moves back to 0.
        pref(R.string.pref_key_scroll_down, KeyEvent.KEYCODE_N);
        PreviewActivity activity = open(insertScript(TEXT)).get();
        View view = activity.scrollView;
        key(activity, KeyEvent.KEYCODE_N);
        assertEquals(300, view.getScrollY());
        // The old default key no longer pages down.
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(300, view.getScrollY());
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(0, view.getScrollY());

        key(activity, KeyEvent.KEYCODE_PAGE_DOWN);
        int first = view.getScrollY();
        assertTrue(first > 0);
        // After one page down, the text's first line sits at the focus band. A second page down
        // brings the second paragraph there.
        assertEquals(0, atFocus(activity));
        key(activity, KeyEvent.KEYCODE_PAGE_DOWN);
        assertEquals(TEXT.indexOf("\n\n") + 2, atFocus(activity));
        key(activity, KeyEvent.KEYCODE_PAGE_UP);
        assertEquals(first, view.getScrollY());
        key(activity, KeyEvent.KEYCODE_MOVE_HOME);
        assertEquals(0, view.getScrollY());

        TextView text = activity.textView;
        float size = text.getTextSize();
        // Plus scales the text size by 1.1 and minus by 0.9, each rounded. For example, 40 becomes
        // 44, then 39.6 rounds to 40.
        key(activity, KeyEvent.KEYCODE_PLUS);
        assertEquals(Math.round(size * 1.1f), text.getTextSize(), 0f);
        size = text.getTextSize();
        key(activity, KeyEvent.KEYCODE_MINUS);
        assertEquals(Math.round(size * 0.9f), text.getTextSize(), 0f);
    }

    private static void touch(PreviewActivity activity, int action, float... xy) {
        // Coordinates come as x, y pairs, one pair per pointer, with ids 0 upward. An odd trailing
        // value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. The event goes through the activity, so its own
        // touch handling sees it before any view.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, ids, at, 0, 0, 1f, 1f, 0, 0, 0, 0));
    }

    private static void drag(PreviewActivity activity, float x, float fromY, float toY) {
        // Only one move between down and up.
        touch(activity, MotionEvent.ACTION_DOWN, x, fromY);
        touch(activity, MotionEvent.ACTION_MOVE, x, toY);
        touch(activity, MotionEvent.ACTION_UP, x, toY);
    }

    @Test
    public void quickSettingsDragPinchAndGuides() throws Exception {
        int id = insertScript(TEXT);
        PreviewActivity activity = open(id).get();
        View floating = activity.findViewById(R.id.floating_window_guide_screen);
        assertEquals(View.VISIBLE, floating.getVisibility());
        activity.findViewById(R.id.floating_guide_got_it_button).performClick();
        assertEquals(View.GONE, floating.getVisibility());

        activity.scrollView.scrollTo(0, 300);
        activity.findViewById(R.id.quick_settings_icon).performClick();
        View guide = activity.findViewById(R.id.quick_settings_guide_screen);
        assertEquals(View.VISIBLE, guide.getVisibility());
        ((CheckBox) activity.findViewById(R.id.not_show_again_check)).setChecked(true);
        activity.findViewById(R.id.got_it_button).performClick();
        assertEquals(View.GONE, guide.getVisibility());

        PrompterViewController display = activity.displayController;
        int width = display.viewWidth;
        int middle = display.viewHeight / 2;
        float focus = display.focusFraction;
        // A 40 px downward drag at 60% of the width raises the focus fraction. The same drag at
        // 20% of the width narrows the text width and adds left padding.
        drag(activity, width * 0.6f, middle, middle + 40);
        assertTrue(display.focusFraction > focus);
        // Scrolling is locked: the drag did not move the text.
        frames(100);
        // The position set earlier, 300, is unchanged.
        assertEquals(300, activity.scrollView.getScrollY());

        drag(activity, width * 0.2f, middle, middle + 40);
        assertTrue(display.widthFraction < 1f);
        assertTrue(activity.textView.getPaddingLeft() > 0);

        // A pinch: the detector starts on the first move and scales on the next.
        float size = activity.textView.getTextSize();
        touch(activity, MotionEvent.ACTION_DOWN, 60, middle);
        // The pointers are 200 px apart here, then 240 and 300 on the two moves, so the widening
        // spread enlarges the text.
        touch(activity, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, middle, 260, middle);
        touch(activity, MotionEvent.ACTION_MOVE, 40, middle, 280, middle);
        touch(activity, MotionEvent.ACTION_MOVE, 10, middle, 310, middle);
        assertTrue(activity.textView.getTextSize() > size);

        // The focus band's drag icon moves it and keeps its centre.
        int[] icon = new int[2];
        activity.findViewById(R.id.drag_icon).getLocationInWindow(icon);
        int center = display.focusCenter;
        // The drag runs from 10 to 40 px below the icon's top, a 30 px move, so the focus centre
        // and its stored preference both rise by 30.
        drag(activity, icon[0] + 10, icon[1] + 10, icon[1] + 40);
        assertEquals(center + 30, display.focusCenter);
        assertEquals(center + 30, PrefsHolder.PrefsAccessor.getPref(R.string.pref_focus_center_key, 0));

        // The second time, neither guide shows.
        PreviewActivity again = open(id).get();
        assertEquals(View.GONE, again.findViewById(R.id.floating_window_guide_screen).getVisibility());
        again.findViewById(R.id.quick_settings_icon).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.quick_settings_guide_screen).getVisibility());
    }

    @Test
    public void backStopsPlaybackAndStoppingMayAskForARating() throws Exception {
        int id = insertScript(TEXT);
        ActivityController<PreviewActivity> controller = open(id);
        PreviewActivity activity = controller.get();
        activity.findViewById(R.id.play_pause_button).performClick();
        assertTrue(activity.scrollView.scrolling);
        // Back while playing finishes the activity. Pausing it then stops the scrolling.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        controller.pause();
        assertFalse(activity.scrollView.scrolling);

        // Fresh installs are not asked.
        PreviewActivity reader = open(id).get();
        View play = reader.findViewById(R.id.play_pause_button);
        // One play and one pause on a fresh install show no rating dialog.
        play.performClick();
        play.performClick();
        assertFalse(reader.scrollView.scrolling);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The library's own switch makes its conditions hold.
        AppRate.with(reader).setDebug(true);
        // The rating library's debug switch is reset in `finally`, even if a click throws.
        try {
            play.performClick();
            play.performClick();
        } finally {
            AppRate.with(reader).setDebug(false);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog shown after debug-mode play and pause has the rating title.
        assertEquals(reader.getString(R.string.rate_dialog_title), shadowOf(dialog).getTitle());
    }

    @Test
    public void settingsOpenWithTheTextForTheFontScreen() throws Exception {
        PreviewActivity activity = open(insertScript(TEXT)).get();
        PreviewActivityTest.menu(activity, R.id.action_settings);
        // The settings menu item starts SettingsActivity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());

        // A FontActivity built on its own shows the text of the script opened above in its
        // preview.
        FontActivity font = Robolectric.buildActivity(FontActivity.class).setup().get();
        assertEquals(TEXT, ((TextView) font.findViewById(R.id.font_preview)).getText().toString());
    }
}
