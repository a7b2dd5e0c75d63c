/*
 * Checks that the start-up work renames scripts and raises the release-notes flag only when the
 * stored version code is older than the installed one. Each test seeds three scripts on a private
 * executor, calls AppSetup.init, then reads every title back on the app's own background executor
 * and polls until all three arrive. The update test lowers the stored VERSION_CODE by one first.
 * The ordinary-start test relies on the version the app's own start already stored.
 */
package mainlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravovel.elegantteleprompter.data.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.AppExecutors;
import app.core.AppSetup;
import app.core.ZalvalixApp;
import app.script.store.Script;
import support.FreshProcess;
import support.Wait;

/**
 * The start-up work: the title clean-ups run after an update of the app only, never on a fresh
 * install or an ordinary start.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSetupTest {
    /**
     * Database calls run here so they stay off the test thread; submit(...).get() blocks until
     * they finish and rethrows any failure.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final ZalvalixApp app = (ZalvalixApp) RuntimeEnvironment.getApplication();

    @After
    public void stopIo() {
        io.shutdownNow();
    }

    /**
     * Returns the three titles sorted, so the checks don't depend on the order the query returns
     * them in.
     */
    private List<String> titlesAfterSetup() throws Exception {
        // The .get() makes sure all three rows exist before init runs, or the clean-up could miss
        // some of them.
        io.submit(() -> {
            // A duplicated title and a blank one are what the update's clean-up renames: "Talk",
            // "Talk" and " " become "Talk", "Talk-1" and "untitled 1".
            AppDatabase.getInstance().scriptDao().insertScriptAndLink(new Script("Talk", "a"));
            AppDatabase.getInstance().scriptDao().insertScriptAndLink(new Script("Talk", "b"));
            AppDatabase.getInstance().scriptDao().insertScriptAndLink(new Script(" ", "c"));
        }).get();
        AppSetup.init(app);
        // Any clean-up was queued on the app's single background thread; read the titles after it.
        List<String> titles = new ArrayList<>();
        AppExecutors.getInstance().executor.execute(() -> {
            // The list is filled on the background thread and polled from this one, so both sides
            // lock on it.
            for (Script script : AppDatabase.getInstance().scriptDao().getAllScripts()) {
                synchronized (titles) { titles.add(script.title); }
            }
        });
        // Three is the number of scripts inserted above, so the read is complete once the list
        // holds that many.
        Wait.until(() -> { synchronized (titles) { return titles.size() == 3; } });
        // Natural order puts " " before "Talk", because a space sorts below letters.
        synchronized (titles) { titles.sort(null); return titles; }
    }

    @Before
    public void freshProcess() {
        FreshProcess.begin();
    }

    @Test
    public void updateRenamesDuplicateAndUntitledScriptsAndFlagsTheReleaseNotes() throws Exception {
        int installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // Storing one less than the installed version makes this start look like an update.
        ZalvalixApp.defaultPrefs.edit().putInt("VERSION_CODE", installed - 1).apply();

        assertEquals(List.of("Talk", "Talk-1", "untitled 1"), titlesAfterSetup());
        assertTrue(ZalvalixApp.defaultPrefs.getBoolean("WHATS_NEW", false));
        // The stored version now matches the installed one, so the next start counts as ordinary.
        assertEquals(installed, ZalvalixApp.defaultPrefs.getInt("VERSION_CODE", -1));
    }

    @Test
    public void ordinaryStartLeavesTheScriptsAlone() throws Exception {
        // The app's own start has already recorded the installed version.
        assertEquals(List.of(" ", "Talk", "Talk"), titlesAfterSetup());
        // contains() rather than getBoolean(): the key must not exist at all, not merely be false.
        assertFalse(ZalvalixApp.defaultPrefs.contains("WHATS_NEW"));
    }
}
