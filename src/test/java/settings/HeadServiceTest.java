/*
 * Exercises the service that shows a floating head over other apps. Copying text shows the head,
 * and a tap on it opens the script editor with the copied text. Destroying the service right after
 * a drag leaves nothing shown once its delayed steps are due. Without the overlay permission, the
 * service switches the clipboard-import setting off and stops itself. The touch helpers send
 * MotionEvents straight to service.headView at y 10, so each test controls whether a press reads
 * as a tap or a drag.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.core.ZalvalixApp;
import com.bravovel.elegantteleprompter.create_script.CreateScriptActivity;
import com.bravovel.elegantteleprompter.easy_read.HeadService;
import com.bravovel.elegantteleprompter.paid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import support.FreshProcess;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HeadServiceTest {

    @Before
    public void freshProcess() {
        FreshProcess.begin();
    }

    /**
     * Uses x 10 for every event it sends, so a down followed by an up lands on one spot and reads
     * as a tap.
     */
    private static void touch(HeadService service, int action) {
        touch(service, action, 10);
    }

    private static void touch(HeadService service, int action, int x) {
        // Down time and event time are both the current uptime; the last argument of obtain, 0, is
        // the meta state.
        long now = SystemClock.uptimeMillis();
        service.headView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
    }

    @Test
    public void aCopiedTextShowsTheHeadAndATapOpensTheEditorWithIt() {
        // Grants drawing over other apps; the third test sets this to false to reach the branch
        // where the service gives up.
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        HeadService service = Robolectric.buildService(HeadService.class).create().get();

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("clip", "Copied words"));
        // Checked with no looper idle, so the service must react within setPrimaryClip's own call.
        assertTrue(service.isShown);

        touch(service, MotionEvent.ACTION_DOWN);
        touch(service, MotionEvent.ACTION_UP);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CreateScriptActivity.class.getName(), started.getComponent().getClassName());
        // The title extra is empty, so the editor opens with only the content filled in.
        assertEquals("", started.getStringExtra("TITLE"));
        assertEquals("Copied words", started.getStringExtra("CONTENT"));
        // Opening the editor also hides the head.
        assertFalse(service.isShown);
    }

    @Test
    public void stoppingRightAfterADragLeavesNoStepForTheRemovedHead() {
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<HeadService> controller = Robolectric.buildService(HeadService.class).create();
        HeadService service = controller.get();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("clip", "x"));
        touch(service, MotionEvent.ACTION_DOWN, 10);
        // Moving from x 10 to x 200 makes this press a drag rather than a tap, which queues the
        // snap to the edge and the auto-hide.
        touch(service, MotionEvent.ACTION_MOVE, 200);
        touch(service, MotionEvent.ACTION_UP, 200);
        // The service is destroyed while those steps are still queued; idling six seconds
        // afterwards must neither show the head again nor fail on the removed view.
        controller.destroy();
        // The head's snap to the edge and its auto-hide would have run by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(service.isShown);
    }

    @Test
    public void withoutTheOverlayPermissionTheFeatureTurnsItselfOff() {
        ShadowSettings.setCanDrawOverlays(false);
        Application app = RuntimeEnvironment.getApplication();
        // The setting starts on, so the check below proves that the service itself turned it off.
        ZalvalixApp.defaultPrefs.edit().putBoolean(app.getString(R.string.pref_import_from_clipboard_key), true).commit();
        HeadService service = Robolectric.buildService(HeadService.class).create().get();

        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("clip", "x"));

        assertFalse(service.isShown);
        // The default here is true, so both a missing key and one left on fail; only a stored
        // false passes.
        assertFalse(ZalvalixApp.defaultPrefs.getBoolean(app.getString(R.string.pref_import_from_clipboard_key), true));
        // isStoppedBySelf shows that the service called stopSelf itself, not that the test stopped
        // it.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
