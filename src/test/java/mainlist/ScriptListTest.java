/*
 * Drives the main list screen through Robolectric, starting it from the manifest's launch intent
 * over scripts inserted beforehand on a private executor. The list is loaded by a background
 * query, so the helpers alternate real sleeps with main-looper idling. They first wait for the
 * adapter's data and only then read the row views. Scripts must be added before start() so the
 * first query sees them. Tests of what is kept destroy the activity and start a new one, which
 * must read the stored state back.
 */
package mainlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bravovel.elegantteleprompter.data.AppDatabase;
import com.bravovel.elegantteleprompter.main_ui.MainActivity;
import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.elegantteleprompter.preview_script.fullscreen.PreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.ZalvalixApp;
import app.script.store.Script;
import app.sort.SortDialogFragment;
import support.FreshProcess;
import support.Wait;

/**
 * The list screen as the app starts it (the manifest's launcher on a real Room database): listing,
 * sort, search, empty view, opening a script, selection, delete and the custom order's drag.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptListTest {
    /**
     * Background executor for inserts and direct counts, kept off the test thread; each insert's
     * .get() waits for its row id.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    @Before
    public void acceptPolicy() {
        FreshProcess.begin();
        // Stored before any activity is built, so the launch already reads the preference as set.
        ZalvalixApp.defaultPrefs.edit().putBoolean("PRIVACY_POLICY", true).apply();
    }

    @After
    public void stopIo() {
        io.shutdownNow();
    }

    /**
     * Thirty rounds of a 20 ms real sleep plus 50 ms of looper time, about 0.6 s of wall time in
     * all. The sleep lets the background threads post their results, and idleFor runs those posts
     * and any delayed work that comes due.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Adds a script under All Scripts, created at the given time. */
    private int addScript(String title, long time) throws Exception {
        // The given time becomes the creation date, which fixes the newest-first order; the text
        // is the title plus " text".
        return io.submit(() -> (int) AppDatabase.getInstance().scriptDao()
                .insertScriptAndLink(new Script(0, title, title + " text", new Date(time)))).get();
    }

    private ActivityController<MainActivity> start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails if the manifest's launcher stops being this activity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, launch).setup();
        // A non-null list means the first query has answered; settle() then lets the rows lay out.
        Wait.until(() -> controller.get().adapter.scripts != null);
        settle();
        return controller;
    }

    /**
     * Reads only the row views attached to the list, not the adapter's data, so it sees what is
     * laid out on screen.
     */
    private static List<String> titles(MainActivity activity) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = activity.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.item_title)).getText().toString());
        }
        return titles;
    }

    /** Waits for the background query to hand the list these titles, then for their rows. */
    private static void shows(MainActivity activity, String... expected) throws InterruptedException {
        // Checks the data first because the query is asynchronous; comparing views earlier would
        // read stale rows.
        Wait.until(() -> {
            if (activity.adapter.scripts == null) return false;
            List<String> loaded = new ArrayList<>();
            for (Script script : activity.adapter.scripts) loaded.add(script.title);
            return loaded.equals(List.of(expected));
        });
        // The list lays out new rows only after the main looper runs, hence the settle before
        // reading views.
        settle();
        assertEquals(List.of(expected), titles(activity));
    }

    private static View card(MainActivity activity, int row) {
        return activity.recyclerView.getChildAt(row).findViewById(R.id.script_card);
    }

    @Test
    public void startListsTheScriptsNewestFirst() throws Exception {
        addScript("Alpha", 1_000_000L);
        // Beta's later time (2,000,000 ms against 1,000,000) puts it first in the default order.
        addScript("Beta", 2_000_000L);
        MainActivity activity = start().get();
        shows(activity, "Beta", "Alpha");
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        assertEquals("All Scripts", activity.currentLabelChip.getText().toString());
    }

    @Test
    public void emptyLabelShowsTheEmptyView() throws Exception {
        MainActivity activity = start().get();
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
    }

    @Test
    public void sortByTitleReordersAndIsKeptForTheNextStart() throws Exception {
        addScript("Alpha", 1_000_000L);
        addScript("Beta", 2_000_000L);
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        // The sort dialog is found under the fragment tag "dialog".
        shadowOf(activity).clickMenuItem(R.id.action_sort);
        settle();
        SortDialogFragment dialog = (SortDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.getDialog().findViewById(R.id.sort_by_title).performClick();
        // Title order is ascending, so Alpha comes first, the reverse of the date order.
        shows(activity, "Alpha", "Beta");
        assertEquals(SortDialogFragment.ORDER_TITLE, ZalvalixApp.defaultPrefs.getInt("ORDER_BY", -1));
        assertTrue(ZalvalixApp.defaultPrefs.getBoolean("ASCENDING", false));

        // The new activity must read ORDER_BY and ASCENDING back from the preferences to show the
        // same order.
        controller.pause().stop().destroy();
        shows(start().get(), "Alpha", "Beta");
    }

    @Test
    public void searchHidesTheScriptThatDoesNotMatchAndSurvivesRecreation() throws Exception {
        addScript("Alpha", 1_000_000L);
        addScript("Beta", 2_000_000L);
        ActivityController<MainActivity> controller = start();
        // The search item comes from the toolbar's menu; it is expanded so the search view is
        // active before the query is set.
        MenuItem search = ((Toolbar) controller.get().findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search);
        search.expandActionView();
        // Passing false means the query is not submitted, so the test shows the list filters while
        // the user types; "alp" matching "Alpha" shows the match ignores case.
        controller.get().searchView.setQuery("alp", false);
        shows(controller.get(), "Alpha");

        // Both the query text and the filtered list must come back in the recreated activity.
        controller.recreate();
        settle();
        assertEquals("alp", controller.get().searchView.getQuery().toString());
        shows(controller.get(), "Alpha");
    }

    @Test
    public void tappingARowOpensItsPreview() throws Exception {
        int alpha = addScript("Alpha", 1_000_000L);
        MainActivity activity = start().get();
        card(activity, 0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), started.getComponent().getClassName());
        // The preview receives the id returned by the insert, under the "script_id" extra.
        assertEquals(alpha, started.getIntExtra("script_id", -1));
    }

    @Test
    public void longPressSelectsSurvivesRecreationAndSelectedScriptsAreDeleted() throws Exception {
        addScript("Alpha", 1_000_000L);
        addScript("Beta", 2_000_000L);
        addScript("Gamma", 3_000_000L);
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        // Rows are newest first, so row 0 is Gamma and row 1 is Beta; performLongClick returns
        // true only when the press was handled.
        assertTrue(card(activity, 0).performLongClick());
        settle();
        assertTrue(activity.selectionController.isSelectionMode);
        card(activity, 1).performClick();
        settle();
        // The action mode's title is the selected count: Gamma plus Beta gives "2".
        assertEquals("2", activity.selectionController.menuState.actionMode.getTitle().toString());

        controller.recreate();
        settle();
        // Recreation swaps in a new activity, so the reference has to be fetched again.
        activity = controller.get();
        assertTrue(activity.selectionController.isSelectionMode);
        assertEquals("2", activity.selectionController.menuState.actionMode.getTitle().toString());

        // Clicking menuState.anyItem removes the two selected scripts, as the checks below show,
        // and ends selection mode.
        activity.selectionController.onActionItemClicked(activity.selectionController.menuState.actionMode,
                activity.selectionController.menuState.anyItem);
        settle();
        assertFalse(activity.selectionController.isSelectionMode);
        shows(activity, "Alpha");
        // Counts the rows in the database itself, so the deletion must have reached storage and
        // not just the list.
        assertEquals(1, (int) io.submit(() -> AppDatabase.getInstance().scriptDao().getAllScripts().size()).get());
    }

    @Test
    public void selectAllCountsEveryScriptAndTogglesBack() throws Exception {
        addScript("Alpha", 1_000_000L);
        addScript("Beta", 2_000_000L);
        MainActivity activity = start().get();
        // The select action opens selection mode without a long press.
        shadowOf(activity).clickMenuItem(R.id.action_select);
        settle();
        MenuItem selectAll = activity.selectionController.menuState.selectAllItem;
        // The first click selects both scripts and relabels the item as deselect all; the second
        // clears selectedIds and restores the label.
        activity.selectionController.onActionItemClicked(activity.selectionController.menuState.actionMode, selectAll);
        assertEquals("2", activity.selectionController.menuState.actionMode.getTitle().toString());
        assertEquals(activity.getString(R.string.action_deselect_all), selectAll.getTitle().toString());
        activity.selectionController.onActionItemClicked(activity.selectionController.menuState.actionMode, selectAll);
        assertEquals(0, activity.adapter.selectedIds.size());
        assertEquals(activity.getString(R.string.action_select_all), selectAll.getTitle().toString());
    }

    @Test
    public void dragInCustomOrderStoresTheNewOrder() throws Exception {
        addScript("Alpha", 1_000_000L);
        addScript("Beta", 2_000_000L);
        addScript("Gamma", 3_000_000L);
        // Custom order starts as newest first, Gamma, Beta, Alpha, as the check below requires.
        ZalvalixApp.defaultPrefs.edit().putInt("ORDER_BY", SortDialogFragment.ORDER_CUSTOM).apply();
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        shows(activity, "Gamma", "Beta", "Alpha");
        View handle = activity.recyclerView.getChildAt(0).findViewById(R.id.script_item_drag);
        assertEquals(View.VISIBLE, handle.getVisibility());

        // Press the first row's handle and move the finger down by a bit more than one row.
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        int[] list = new int[2];
        activity.recyclerView.getLocationInWindow(list);
        // Window positions are turned into coordinates relative to the list, because the list
        // receives the events; the press lands on the handle's centre.
        float x = at[0] - list[0] + handle.getWidth() / 2f;
        float y = at[1] - list[1] + handle.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        activity.recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        float rowHeight = activity.recyclerView.getChildAt(0).getHeight();
        // Thirty moves 16 ms apart, each 1/30 of 1.2 row heights, so the finger ends 1.2 rows
        // lower. That is past the second row, which swaps Gamma and Beta.
        for (int step = 1; step <= 30; step++) {
            activity.recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16,
                    MotionEvent.ACTION_MOVE, x, y + step * rowHeight * 1.2f / 30, 0));
            // Idling after each move lets the list react frame by frame, as it would to a real
            // drag.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        activity.recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, down + 600,
                MotionEvent.ACTION_UP, x, y + rowHeight * 1.2f, 0));
        settle();

        controller.pause().stop().destroy();
        // The new order Beta, Gamma, Alpha must be stored, since a fresh activity reads it.
        shows(start().get(), "Beta", "Gamma", "Alpha");
    }
}
