/*
 * Opens the floating window the way the app does, from the full-screen preview's menu, and holds
 * helpers that FloatingControlsTest also uses. openPreview inserts a script and waits for the
 * preview to show its text. startFromPreview then chooses the floating window item, builds the
 * service from the intent the activity started, and sizes the overlay by hand. touch delivers
 * single motion events. The tests cover opening and playing, refusal without the overlay
 * permission, dragging and resizing, minimizing, and the return to full screen.
 */
package preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bravovel.elegantteleprompter.data.AppDatabase;
import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.elegantteleprompter.preview_script.floating_window.FloatingWindowService;
import com.bravovel.elegantteleprompter.preview_script.fullscreen.PreviewActivity;

import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import app.overlay.FloatingController;
import app.script.store.Script;
import support.FreshProcess;
import support.Wait;

/**
 * The floating window, started from the full-screen prompter's menu as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest {

    /**
     * Three paragraphs separated by blank lines; FloatingControlsTest finds the second paragraph
     * through the "\n\n".
     */
    private static final String TEXT = "One paragraph.\n\nAnother paragraph.\n\nThe last one.";

    @Before
    public void freshProcess() {
        FreshProcess.begin();
    }

    static PreviewActivity openPreview() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int id = Executors.newSingleThreadExecutor().submit(() ->
                (int) AppDatabase.getInstance().scriptDao().insertScript(new Script("Floating", TEXT))).get();
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("script_id", id);
        intent.putExtra("parent_key", 1);
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        // The text loads asynchronously, so the preview is returned only once it shows something.
        Wait.until(() -> activity.textView.getText().length() > 0);
        return activity;
    }

    /** The preview's menu item, with the overlay permission given; returns the started service. */
    static ServiceController<FloatingWindowService> startFromPreview() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        PreviewActivity activity = openPreview();
        PreviewActivityTest.menu(activity, R.id.action_floating_window);
        // Choosing the floating window closes the full-screen preview.
        assertTrue(activity.isFinishing());
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FloatingWindowService.class.getName(), started.getComponent().getClassName());
        ServiceController<FloatingWindowService> service =
                Robolectric.buildService(FloatingWindowService.class, started).create().startCommand(0, 1);
        // Robolectric lays out no overlay window by itself: give it the size the service asked for.
        View root = service.get().controller.overlayView;
        // EXACTLY specs force the overlay to the service's own width and height.
        root.measure(View.MeasureSpec.makeMeasureSpec(service.get().width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(service.get().height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, service.get().width, service.get().height);
        // Runs 500 frames so work posted during start-up has finished before the tests act.
        PreviewActivityTest.frames(500);
        return service;
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same; the event is recycled after dispatch, so callers
        // must not keep it.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void opensWithTheScriptAndPlays() throws Exception {
        FloatingWindowService service = startFromPreview().get();
        FloatingController controller = service.controller;
        // The service's static running flag is set once it has started.
        assertTrue(FloatingWindowService.isRunning);
        assertTrue(controller.overlayView.isAttachedToWindow());
        assertEquals(TEXT, ((TextView) controller.overlayView.findViewById(R.id.text)).getText().toString());
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        controller.overlayView.findViewById(R.id.play_pause_button).performClick();
        assertTrue(controller.scrollView.scrolling);
        int top = controller.scrollView.getScrollY();
        // Five frames of play must move the text down from where it started.
        PreviewActivityTest.playFrames(5);
        int moved = controller.scrollView.getScrollY();
        assertTrue(moved > top);

        // Pausing shows the controls and leaves the text where it is.
        controller.overlayView.findViewById(R.id.play_pause_button).performClick();
        PreviewActivityTest.playFrames(10);
        assertEquals(moved, controller.scrollView.getScrollY());
    }

    @Test
    public void withoutPermissionExplainsAndRefuses() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        PreviewActivity activity = openPreview();
        PreviewActivityTest.menu(activity, R.id.action_floating_window);
        PreviewActivityTest.frames(100);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("DrawPermission"));
        assertFalse(activity.isFinishing());
        // Back from the system setting without the permission.
        new app.overlay.PermissionCallback(activity.overlayController).onDone();
        assertEquals(activity.getString(R.string.floating_window_permission_not_granted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dragMovesAndResizeStaysInBounds() throws Exception {
        FloatingWindowService service = startFromPreview().get();
        FloatingController controller = service.controller;
        View bar = controller.overlayView.findViewById(R.id.top_background);
        int x = service.layoutParams.x;
        // Moving the bar's touch from (10, 10) to (40, 30) shifts the window's x by the 30 px the
        // finger moved.
        touch(bar, MotionEvent.ACTION_DOWN, 10, 10);
        touch(bar, MotionEvent.ACTION_MOVE, 40, 30);
        touch(bar, MotionEvent.ACTION_UP, 40, 30);
        assertEquals(x + 30, service.layoutParams.x);

        View corner = controller.overlayView.findViewById(R.id.resize);
        int width = service.width;
        touch(corner, MotionEvent.ACTION_DOWN, 0, 0);
        // A 20 px move of the corner makes the window 40 px wider, twice the move, and the layout
        // params follow.
        touch(corner, MotionEvent.ACTION_MOVE, 20, 0);
        touch(corner, MotionEvent.ACTION_UP, 20, 0);
        assertEquals(width + 40, service.width);
        assertEquals(service.width, service.layoutParams.width);
        // Never smaller than 200 dp.
        touch(corner, MotionEvent.ACTION_DOWN, 0, 0);
        touch(corner, MotionEvent.ACTION_MOVE, -5000, 0);
        touch(corner, MotionEvent.ACTION_UP, -5000, 0);
        // A huge shrink stops at 200 dp, turned into pixels with the screen density: at a density
        // of 1.5 that is 300 px.
        assertEquals(Math.round(200 * service.displayMetrics.density), service.width);
    }

    @Test
    public void minimizeRestoreAndClose() throws Exception {
        ServiceController<FloatingWindowService> controller = startFromPreview();
        FloatingWindowService service = controller.get();
        View head = service.controller.overlayView.findViewById(R.id.head_icon);
        int width = service.width;
        int height = service.height;
        // Minimizing swaps the window for the head view.
        service.controller.overlayView.findViewById(R.id.minimize_button).performClick();
        assertEquals(View.VISIBLE, head.getVisibility());
        // The head says that a tap opens the window again.
        assertEquals(service.getString(R.string.head_word), ((TextView) head).getText().toString());
        assertTrue(service.minimized);
        // A configuration change while minimized keeps the window's own size for its return.
        service.onConfigurationChanged(service.getResources().getConfiguration());
        touch(head, MotionEvent.ACTION_DOWN, 5, 5);
        // A tap on the head restores the window at the size it had before minimizing.
        touch(head, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.GONE, head.getVisibility());
        assertEquals(width, service.layoutParams.width);
        assertEquals(height, service.layoutParams.height);

        service.controller.overlayView.findViewById(R.id.close_button).performClick();
        // Close stops the service from inside.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void backToFullScreenStopsTheWindow() throws Exception {
        FloatingWindowService service = startFromPreview().get();
        service.controller.overlayView.findViewById(R.id.fullscreen_button).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent fullScreen = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), fullScreen.getComponent().getClassName());
        // Going back to full screen sends parent_key 4, where openPreview used 1.
        assertEquals(4, fullScreen.getIntExtra("parent_key", -1));

        ActivityController<PreviewActivity> preview = Robolectric.buildActivity(PreviewActivity.class, fullScreen).setup();
        // Starting the full-screen preview sends the service an intent with ACTION_KEY 10; the
        // test delivers it by hand with start id 2.
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(10, stop.getIntExtra("ACTION_KEY", 0));
        service.onStartCommand(stop, 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The reopened preview shows the same script that the window was showing.
        Wait.until(() -> preview.get().textView.getText().length() > 0);
        assertEquals(TEXT, preview.get().textView.getText().toString());
    }
}
