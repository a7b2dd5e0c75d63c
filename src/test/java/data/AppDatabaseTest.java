/*
 * Tests the Room database from the app's own getInstance(): the contents of a first run, the
 * singleton under two racing first calls, the upgrade of a hand-built version-one file, and each
 * DAO's queries. Each test begins with FreshProcess.begin(). Blocking DAO calls go through off(),
 * which hands them to one worker thread and waits for the result. LiveData queries are read
 * through first(), which observes until one value arrives. Because the worker is single-threaded,
 * the jobs of one test run in the order they were submitted.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bravovel.elegantteleprompter.data.AppDatabase;
import com.bravovel.elegantteleprompter.paid.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.AppExecutors;
import app.core.ZalvalixApp;
import app.script.store.DisplaySettings;
import app.script.store.Label;
import app.script.store.LabelDao;
import app.script.store.OrderedScript;
import app.script.store.Script;
import app.script.store.ScriptDao;
import app.script.store.ScriptLabelLink;
import app.script.store.SettingsDao;
import support.FreshProcess;
import support.Wait;

/**
 * The database as the app opens it (AppDatabase.getInstance() on ZalvalixApp.appContext), with
 * each DAO's job run against the real SQLite file off the main thread, as Room requires.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    /**
     * A single thread, so the DAO calls of one test run one at a time and in submission order.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    @Before
    public void freshProcess() {
        FreshProcess.begin();
    }

    @After
    public void stopIo() {
        // shutdownNow interrupts any job still running, so the worker does not outlive the test.
        io.shutdownNow();
    }

    private <T> T off(Callable<T> call) throws Exception {
        // get blocks until the job ends; an exception in the job comes back wrapped in
        // ExecutionException and fails the test.
        return io.submit(call).get();
    }

    private void off(Runnable run) throws Exception {
        io.submit(run).get();
    }

    /** The first value a Room LiveData delivers, pumping the main looper while the query runs. */
    @SuppressWarnings("unchecked")
    private static <T> T first(LiveData<?> live) throws InterruptedException {
        // One-element arrays serve as boxes that the observer lambda can write to, since captured
        // locals must be effectively final.
        final Object[] box = new Object[1];
        // Kept apart from box, so a first value of null still counts as delivered.
        final boolean[] got = new boolean[1];
        Observer<Object> observer = value -> {
            box[0] = value;
            got[0] = true;
        };
        ((LiveData<Object>) live).observeForever(observer);
        Wait.until(() -> got[0]);
        ((LiveData<Object>) live).removeObserver(observer);
        return (T) box[0];
    }

    @Test
    public void freshDatabaseHasTheAllScriptsLabel() throws Exception {
        Context context = ZalvalixApp.appContext;
        LabelDao labels = AppDatabase.getInstance().labelDao();

        // Id 1 is the label that a fresh database creates for all scripts.
        Label all = off(() -> labels.getById(1));

        assertEquals("All Scripts", all.name);
        assertEquals(context.getColor(R.color.all_scripts_label), all.color);
        assertEquals(context.getString(R.string.all_scripts), all.getDisplayName(context));
        // The file name that getInstance opens, looked up under the app's database folder.
        assertTrue(context.getDatabasePath("scriptsDb.db").exists());
    }

    /**
     * Runs getInstance on two threads while the test holds its lock, so both have found no
     * instance before either builds one, as on first calls from the main thread and a worker.
     */
    private static Object[] bothPastTheFirstCheck(Object lock, Callable<Object> getInstance) throws Exception {
        // Each thread's getInstance blocks entering its synchronized block on the lock the test
        // holds. Once the test releases the lock, the two threads enter one after the other, and
        // the second must find the instance built by the first. An exception inside a thread
        // becomes an AssertionError on that thread only; its slot stays null, so the test's
        // assertNotNull or assertSame fails.
        Object[] got = new Object[2];
        Thread[] threads = new Thread[2];
        synchronized (lock) {
            for (int i = 0; i < 2; i++) {
                // A copy of i, because the lambda can only capture an effectively final local.
                int slot = i;
                threads[i] = new Thread(() -> {
                    try {
                        got[slot] = getInstance.call();
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                });
                threads[i].start();
            }
            for (Thread thread : threads) {
                while (thread.isAlive() && !waitsFor(thread, lock)) Thread.sleep(1);
            }
        }
        // Join runs after the lock is released; joining makes both slot writes visible before the
        // array is read.
        for (Thread thread : threads) thread.join();
        return got;
    }

    private static boolean waitsFor(Thread thread, Object lock) {
        // getThreadInfo returns null for a thread that has ended, which counts here as not
        // waiting.
        ThreadInfo info = ManagementFactory.getThreadMXBean().getThreadInfo(thread.getId());
        // The monitor a blocked thread waits for is matched to the lock by identity hash code, the
        // only handle on that object that ThreadInfo gives.
        return info != null && info.getThreadState() == Thread.State.BLOCKED && info.getLockInfo() != null
                && info.getLockInfo().getIdentityHashCode() == System.identityHashCode(lock);
    }

    @Test
    public void firstCallsFromTwoThreadsShareOneDatabaseAndOneExecutor() throws Exception {
        Object[] databases = bothPastTheFirstCheck(AppDatabase.LOCK, AppDatabase::getInstance);
        assertNotNull(databases[0]);
        assertSame(databases[0], databases[1]);
        // Cleared, so the executor race also starts with no instance, whatever the database race
        // left behind.
        AppExecutors.instance = null;
        Object[] executors = bothPastTheFirstCheck(AppExecutors.lock, AppExecutors::getInstance);
        assertNotNull(executors[0]);
        assertSame(executors[0], executors[1]);
    }

    @Test
    public void versionOneDatabaseIsUpgradedWithItsScriptsUnderAllScripts() throws Exception {
        File file = ZalvalixApp.appContext.getDatabasePath("scriptsDb.db");
        // A fresh process may have no databases folder yet, and openOrCreateDatabase needs it to
        // exist.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Hand-builds the version-one layout: a single scripts table whose timestamps are text,
        // with no labels or settings.
        old.execSQL("CREATE TABLE scripts (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + " title TEXT NOT NULL, content TEXT NOT NULL, timestamp TEXT NOT NULL)");
        old.execSQL("INSERT INTO scripts (title, content, timestamp) VALUES (?, ?, ?)",
                new Object[] {"Intro", "Hello", "2020-01-02 03:04:05"});
        old.execSQL("INSERT INTO scripts (title, content, timestamp) VALUES (?, ?, ?)",
                new Object[] {"Outro", "Bye", "2021-05-06 07:08:09"});
        // Marking the file as version 1 makes Room run every migration from 1 up to the current
        // version when getInstance opens it.
        old.setVersion(1);
        old.close();

        AppDatabase db = AppDatabase.getInstance();
        List<Script> scripts = off(() -> db.scriptDao().getAllScripts());
        // Label 1 is All Scripts; the upgrade must have linked both old scripts to it.
        List<OrderedScript> underAll = first(db.scriptDao().observeScriptsByLabel(1));
        Label all = off(() -> db.labelDao().getById(1));
        List<DisplaySettings> settings = off(() -> db.settingsDao().getAllSettings());

        assertEquals(2, scripts.size());
        assertEquals("Intro", scripts.get(0).title);
        // 2020-01-02 03:04:05 UTC, read back as epoch milliseconds.
        assertEquals(1577934245000L, scripts.get(0).timestamp.getTime());
        assertEquals("Bye", scripts.get(1).content);
        assertEquals(2, underAll.size());
        // MIGRATION_3_4 orders the links by the scripts' ids.
        assertEquals(underAll.get(0).scriptId, underAll.get(0).order);
        assertEquals("All Scripts", all.name);
        assertEquals(ZalvalixApp.appContext.getColor(R.color.all_scripts_label), all.color);
        // A version-one file had no display settings, so the upgraded table starts empty.
        assertTrue(settings.isEmpty());
        // The file's user_version after the upgrade, read on the worker because Room refuses the
        // main thread.
        assertEquals(4, (int) off(() -> db.getOpenHelper().getReadableDatabase().getVersion()));
    }

    @Test
    public void scriptDaoStoresFindsLinksAndDeletesScripts() throws Exception {
        ScriptDao scripts = AppDatabase.getInstance().scriptDao();
        LabelDao labels = AppDatabase.getInstance().labelDao();

        // insertScriptAndLink returns the new script's id and links the script to All Scripts,
        // which is why label 1 lists all three scripts below.
        int talk = off(() -> scripts.insertScriptAndLink(new Script("Talk", "needle here"))).intValue();
        int memo = off(() -> scripts.insertScriptAndLink(new Script("Needle memo", "x"))).intValue();
        int other = off(() -> scripts.insertScriptAndLink(new Script("Other", "y"))).intValue();
        int work = off(() -> labels.insert(new Label("Work", 0, 7))).intValue();

        List<OrderedScript> byLabel = first(scripts.observeScriptsByLabel(1));
        assertEquals(3, byLabel.size());
        assertEquals(0, byLabel.get(0).order);
        // "needle" matches the content "needle here" and the title "Needle memo", so the filter
        // searches both fields regardless of case. Summing the two ids checks the pair without
        // depending on their order.
        List<OrderedScript> found = first(scripts.observeFilteredScripts(1, "needle"));
        assertEquals(2, found.size());
        assertEquals(talk + memo, found.get(0).scriptId + found.get(1).scriptId);
        // getScriptTitles(talk) returns the titles of every other script, here "Needle memo" and
        // "Other", in that order.
        assertEquals(Arrays.asList("Needle memo", "Other"),
                off(() -> scripts.getScriptTitles(talk)));

        Script edited = new Script(talk, "Talk 2", "new text", new java.util.Date(5000));
        assertEquals(1, (int) off(() -> scripts.updateScript(edited)));
        Script loaded = first(scripts.observeScriptById(talk));
        assertEquals("Talk 2", loaded.title);
        assertEquals(5000, loaded.timestamp.getTime());
        // Updating an id that has no row changes nothing and reports 0 rows.
        assertEquals(0, (int) off(() -> scripts.updateScript(new Script(999, "a", "b", null))));

        // Moves "Talk 2" from All Scripts to Work: the first list is unlinked, the second linked.
        ArrayList<ScriptLabelLink> removed = new ArrayList<>(List.of(new ScriptLabelLink(1, talk, 0)));
        ArrayList<ScriptLabelLink> added = new ArrayList<>(List.of(new ScriptLabelLink(work, talk, 4)));
        off(() -> scripts.replaceLinks(removed, added));
        Map<Integer, List<Integer>> ids = off(() -> scripts.getLabelIdsByScriptIds(List.of(talk, memo)));
        // After the swap, talk is linked to Work only, while memo keeps its single link to label
        // 1.
        assertEquals(List.of(work), ids.get(talk));
        assertEquals(List.of(1), ids.get(memo));
        assertEquals(List.of(work), first(scripts.observeLabelsForScript(talk)));
        Map<Integer, List<Label>> labelMap = first(scripts.observeLabels());
        assertEquals("Work", labelMap.get(talk).get(0).name);
        // The order value 4 given in the added link is stored and read back unchanged.
        assertEquals(4, ((List<OrderedScript>) first(scripts.observeScriptsByLabel(work))).get(0).order);

        // Deletes two scripts in one call, leaving only memo.
        off(() -> scripts.deleteScripts(new ArrayList<>(List.of(talk, other))));
        List<Script> left = off(scripts::getAllScripts);
        assertEquals(1, left.size());
        assertEquals(memo, left.get(0).scriptId);
        // The links of deleted scripts go with them (ON DELETE CASCADE).
        assertTrue(off(() -> scripts.getLabelIdsByScriptIds(List.of(talk))).isEmpty());
    }

    @Test
    public void labelDaoInsertsUpdatesListsAndDeletes() throws Exception {
        LabelDao labels = AppDatabase.getInstance().labelDao();

        // insert returns the assigned id, which the update then uses to find the same row.
        int id = off(() -> labels.insert(new Label("Drafts", 0, 0xFF00FF00))).intValue();
        off(() -> labels.update(new Label("Final", id, 0xFF0000FF)));

        Label loaded = off(() -> labels.getById(id));
        assertEquals("Final", loaded.name);
        assertEquals(0xFF0000FF, loaded.color);
        // Two labels: All Scripts and the renamed one.
        assertEquals(2, off(labels::getAll).size());
        List<Label> observed = first(labels.observeAll());
        // observeAll lists labels by id, so All Scripts (id 1) comes first.
        assertEquals(List.of(1, id), Arrays.asList(observed.get(0).id, observed.get(1).id));

        off(() -> labels.delete(loaded));
        assertNull(off(() -> labels.getById(id)));
        assertEquals(1, off(labels::getAll).size());
    }

    @Test
    public void settingsDaoUpdateKeepsTheRowAndDeleteRemovesIt() throws Exception {
        ScriptDao scripts = AppDatabase.getInstance().scriptDao();
        SettingsDao settings = AppDatabase.getInstance().settingsDao();
        int script = off(() -> scripts.insertScriptAndLink(new Script("S", "c"))).intValue();
        // cachedId ties the settings row to the script just inserted.
        DisplaySettings fresh = new DisplaySettings(2, 200, 30, 80, 50);
        fresh.cachedId = script;

        int row = off(() -> settings.insertSettings(fresh)).intValue();
        DisplaySettings changed = new DisplaySettings(row, 3, 200, 40, 90, 60);
        changed.cachedId = script;
        assertEquals(1, (int) off(() -> settings.updateSettings(changed)));

        DisplaySettings loaded = first(settings.observeSettingsByScript(script));
        assertEquals(row, loaded.rowId);
        // Compares every field of the row with the one that was written.
        assertEquals(changed, loaded);
        assertEquals((Integer) script, loaded.cachedId);

        // 1000 * (200 / 40.0) / 50 - 1 = 99, / 3 = 33
        off(() -> settings.setScale(50f));
        assertEquals(33, off(settings::getAllSettings).get(0).scrollSpeed);

        off(() -> settings.deleteSettings(loaded));
        assertTrue(off(settings::getAllSettings).isEmpty());

        off(() -> settings.insertSettings(fresh));
        // deleteAllSettings empties only the settings table; the scripts stay.
        off(settings::deleteAllSettings);
        assertTrue(off(settings::getAllSettings).isEmpty());
        assertFalse(off(scripts::getAllScripts).isEmpty());
    }
}
