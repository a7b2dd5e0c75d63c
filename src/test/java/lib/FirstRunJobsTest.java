/*
 * Covers what the launcher shows on first and later starts: the privacy-policy dialog and its
 * crash-log choice, the what's-new screen, one-time tips, and the QuickWidget script list. Each
 * test seeds preferences and scripts, then calls startApp, which launches the manifest's launcher
 * activity, waits for its adapter's scripts and runs delayed main-looper work through settle.
 * Flags in ZalvalixApp.defaultPrefs and tipsPrefs decide what a later start shows, so several
 * tests start the app twice. Scripts are inserted on a private single-thread executor, which is
 * shut down after each test along with the widget's static state.
 */
package lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bravovel.elegantteleprompter.data.AppDatabase;
import com.bravovel.elegantteleprompter.main_ui.MainActivity;
import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.elegantteleprompter.whatsnew.WhatsNewDialog;
import com.bravovel.elegantteleprompter.widget.QuickWidget;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.ZalvalixApp;
import app.script.store.OrderedScript;
import app.script.store.Script;
import app.scripts.ScriptListActivity;
import support.FreshProcess;
import support.Wait;

/**
 * The first-run dialogs, the tips and the home-screen widget, reached the way the app reaches them:
 * the launcher activity started as Android starts it, over a real Room database.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test, so each test gets its own executor.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        // The static is cleared so the next widget test waits for its own data, not a stale value.
        QuickWidget.widgets = null;
        io.shutdownNow();
    }

    private ActivityController<? extends Activity> startApp() throws Exception {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        // The list's scripts come from Room's own thread; the tips wait for them.
        Wait.until(() -> ((ScriptListActivity) controller.get()).adapter.scripts != null);
        // The 1.5 s of simulated time lets delayed posts such as dialogs and tips appear.
        settle(1500);
        return controller;
    }

    /** Lets background work (Room) and the main looper's posted and delayed work run. */
    private static void settle(long millis) throws InterruptedException {
        // Each round sleeps 20 ms of real time for other threads, then advances the looper clock
        // by 50 ms, so settle(1500) runs 30 rounds.
        for (long waited = 0; waited < millis; waited += 50) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    private void addScript(String title) throws Exception {
        // Waiting on get makes sure the row is stored before the app starts.
        io.submit(() -> AppDatabase.getInstance().scriptDao().insertScriptAndLink(new Script(title, "text"))).get();
    }

    private static TextView findText(View view, int id, String text) {
        // Matches on id, visibility and exact text together; the search is depth-first and returns
        // the first match.
        if (view.getId() == id && view instanceof TextView && view.isShown()
                && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Before
    public void freshProcess() {
        FreshProcess.begin();
    }

    @Test
    public void privacyPolicyShowsUntilAcceptedAndStoresBothChoices() throws Exception {
        ActivityController<? extends Activity> controller = startApp();
        FragmentActivity activity = (FragmentActivity) controller.get();
        DialogFragment policy = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("privacy_policy");
        assertNotNull(policy);
        Dialog dialog = policy.getDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.privacy_policy_message);
        assertTrue(message.getText().toString().contains(context.getString(R.string.app_name)));

        // A rotation brings back the one dialog, it does not stack a second.
        controller.recreate();
        settle(300);
        activity = (FragmentActivity) controller.get();
        long shown = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "privacy_policy".equals(f.getTag())).count();
        assertEquals(1, shown);

        policy = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("privacy_policy");
        AlertDialog alert = (AlertDialog) policy.getDialog();
        ((CheckBox) alert.findViewById(R.id.crash_logs_checkbox)).setChecked(true);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(300);

        assertTrue(ZalvalixApp.defaultPrefs.getBoolean("PRIVACY_POLICY", false));
        assertTrue(ZalvalixApp.defaultPrefs.getBoolean(context.getString(R.string.pref_share_crash_logs), false));
        assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());

        // Once the policy is accepted, a fresh start shows no dialog.
        FragmentActivity again = (FragmentActivity) startApp().get();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("privacy_policy"));
    }

    @Test
    public void whatsNewShowsOnce() throws Exception {
        // apply updates the in-memory preferences at once. The accepted policy keeps its dialog
        // out of the way, and WHATS_NEW asks for the what's-new screen.
        ZalvalixApp.defaultPrefs.edit().putBoolean("PRIVACY_POLICY", true).putBoolean("WHATS_NEW", true).apply();
        Activity first = startApp().get();
        // What's new is opened as a separate activity started by the launcher.
        Intent started = shadowOf(first).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WhatsNewDialog.class.getName(), started.getComponent().getClassName());

        Activity whatsNew = Robolectric.buildActivity(WhatsNewDialog.class, started).setup().get();
        assertTrue(whatsNew.findViewById(R.id.whats_new_message).isShown());
        whatsNew.findViewById(R.id.whats_new_ok).performClick();
        assertTrue(whatsNew.isFinishing());
        // OK removes the key rather than setting it to false.
        assertFalse(ZalvalixApp.defaultPrefs.contains("WHATS_NEW"));

        Activity second = startApp().get();
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void tipShowsIsDismissedAndIsRemembered() throws Exception {
        ZalvalixApp.defaultPrefs.edit().putBoolean("PRIVACY_POLICY", true).apply();
        // At least one script is needed so the list has a row for the swipe tip.
        addScript("Opening");
        Activity activity = startApp().get();
        String swipeLeft = context.getString(R.string.tip_swipe_left);
        View root = activity.getWindow().getDecorView();
        TextView tip = findText(root, R.id.tip_text, swipeLeft);
        assertNotNull(tip);

        // A tap on the callout dismisses it: remembered at once, gone after its animation, and the
        // chained swipe-right tip follows.
        ((View) tip.getParent().getParent()).performClick();
        assertTrue(ZalvalixApp.tipsPrefs.getBoolean("SWIPE_LEFT", false));
        settle(1500);
        assertNull(findText(root, R.id.tip_text, swipeLeft));
        assertNotNull(findText(root, R.id.tip_text, context.getString(R.string.tip_swipe_right)));

        Activity later = startApp().get();
        assertNull(findText(later.getWindow().getDecorView(), R.id.tip_text, swipeLeft));
    }

    @Test
    public void autoHidingTipHidesByItself() throws Exception {
        ZalvalixApp.defaultPrefs.edit().putBoolean("PRIVACY_POLICY", true).apply();
        addScript("Opening");
        addScript("Closing");
        MainActivity activity = (MainActivity) startApp().get();
        // The custom order shows the drag handles; the first one gets the drag tip.
        activity.sortScripts(OrderedScript.CUSTOM_ORDER, true);
        View root = activity.getWindow().getDecorView();
        String drag = context.getString(R.string.tip_drag_script);
        TextView tip = null;
        // Polls in steps of 50 ms of simulated time, up to 40 times, until the drag tip appears.
        for (int i = 0; i < 40 && tip == null; i++) {
            settle(50);
            tip = findText(root, R.id.tip_text, drag);
        }
        assertNotNull(tip);
        // The flag is stored when the tip appears, so a tip that hides itself still counts as
        // shown.
        assertTrue(ZalvalixApp.tipsPrefs.getBoolean("DRAG", false));
        // Five seconds of simulated time is enough for the tip to hide by itself.
        settle(5000);
        assertNull(findText(root, R.id.tip_text, drag));
    }

    @Test
    public void widgetShowsTheStoredScriptTitles() throws Exception {
        addScript("Morning news");
        addScript("Keynote");
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int id = shadowOf(manager).createWidget(QuickWidget.class, R.layout.widget_quick);
        // The widget's data is filled on another thread; waiting until it holds a value ensures
        // the view has been updated.
        Wait.until(() -> QuickWidget.widgets != null && QuickWidget.widgets.getValue() != null);
        TextView scripts = shadowOf(manager).getViewFor(id).findViewById(R.id.widget_scripts);
        String shown = scripts.getText().toString();
        // One line per stored script, so two scripts give two lines.
        assertEquals(2, shown.split("\n").length);
        assertTrue(shown.contains("Morning news"));
        assertTrue(shown.contains("Keynote"));
    }
}
