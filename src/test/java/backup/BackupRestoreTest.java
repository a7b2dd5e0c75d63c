/*
 * Robolectric tests that drive RecoveryActivity through folder choice, backup, restore and
 * conflict handling, then check the files on disk and the database rows. setUp gives each test a
 * fresh process, clears PendingQueue's static lists and registers FolderProvider over a new
 * temporary folder, so the tree URI resolves to that folder. Each test starts the screen with a
 * PURPOSE extra (0 in the picker tests, 1 for backup, 2 for restore) and calls drain before
 * asserting, so background work and rebinding have finished. Database access goes through
 * inBackground, and script finds a row by its title.
 */
package backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppExecutors;
import app.core.ZalvalixApp;
import app.script.store.DisplaySettings;
import app.script.store.Script;

import com.bravovel.elegantteleprompter.conflicts.ConflictView;
import com.bravovel.elegantteleprompter.conflicts.ConflictsActivity;
import com.bravovel.elegantteleprompter.data.AppDatabase;
import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.elegantteleprompter.recovery.ui.RecoveryActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import pending.PendingQueue;
import support.FreshProcess;

/**
 * The recovery screen against a real folder reached through a documents provider and DocumentFile,
 * with the app's Room database.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    /**
     * TemporaryFolder makes a new root for each test and deletes it afterwards, so files from one
     * test never reach the next.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File folder;
    /**
     * Tree URI under FolderProvider's authority with document id root; saveFolder stores it as
     * TREE_URI and the picker test returns it as the chosen folder.
     */
    private final Uri tree = DocumentsContract.buildTreeDocumentUri(FolderProvider.AUTHORITY, "root");

    @Before
    public void setUp() throws Exception {
        FreshProcess.begin();
        // These lists are static, so conflicts from one test's restore would otherwise carry into
        // the next; pendingItems is rebuilt from pendingConflicts whenever a PendingQueue is
        // constructed.
        PendingQueue.pendingConflicts = null;
        PendingQueue.pendingItems = null;
        // The folder the provider exposes; tests write and read files directly under it.
        folder = temp.newFolder("chosen");
        // The static base is set before the provider is created with the matching authority.
        FolderProvider.base = folder;
        ProviderInfo info = new ProviderInfo();
        info.authority = FolderProvider.AUTHORITY;
        // The same authority as tree, so resolver calls on tree reach this provider instance.
        info.exported = true;
        Robolectric.buildContentProvider(FolderProvider.class).create(info);
    }

    /** Lets the single background thread and the main looper run until both are quiet. */
    private static void drain() throws InterruptedException {
        // Four rounds, each waiting for the executor and then idling the main looper for 100 ms,
        // so work that passes between the two threads several times also settles.
        for (int i = 0; i < 4; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            // This no-op runs only after every task queued on the executor before it.
            AppExecutors.getInstance().executor.execute(latch::countDown);
            // A 60-second timeout fails the test instead of hanging it.
            assertTrue(latch.await(60, TimeUnit.SECONDS));
            // Bindings rebind on the next frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Room refuses the main thread, which a Robolectric test runs on. */
    private static <T> T inBackground(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        // get waits up to 60 seconds and rethrows any exception from work wrapped in an
        // ExecutionException.
        new Thread(task).start();
        return task.get(60, TimeUnit.SECONDS);
    }

    /**
     * Callers use get() for the activity or keep the controller when they need it after finishing.
     */
    private static ActivityController<RecoveryActivity> start(int purpose) throws InterruptedException {
        Intent intent = new Intent(ZalvalixApp.appContext, RecoveryActivity.class).putExtra("PURPOSE", purpose);
        // setup creates, starts, resumes and shows the activity, so the task chosen by PURPOSE can
        // begin before drain waits for it.
        ActivityController<RecoveryActivity> controller = Robolectric.buildActivity(RecoveryActivity.class, intent).setup();
        drain();
        return controller;
    }

    private void saveFolder() throws Exception {
        // The marker file at the root, the specific-settings folder and SUB_DIR false make this
        // folder look already chosen, so backup and restore tests skip the picker.
        Files.writeString(new File(folder, ".elegant_zalvalix").toPath(), "");
        new File(folder, "specific-settings").mkdir();
        // commit writes synchronously, so the activity started next reads the saved tree.
        ZalvalixApp.defaultPrefs.edit().putString("TREE_URI", tree.toString()).putBoolean("SUB_DIR", false).commit();
    }

    private String read(String path) throws Exception {
        // Reads straight from disk rather than through the provider, checking what actually landed
        // in the folder.
        return Files.readString(new File(folder, path).toPath(), StandardCharsets.UTF_8);
    }

    /**
     * Writes UTF-8 text and replaces any earlier file with that name.
     */
    private void write(String path, String text) throws Exception {
        Files.writeString(new File(folder, path).toPath(), text, StandardCharsets.UTF_8);
    }

    private static Script script(String title) throws Exception {
        // Returns the first script with this title, or null when none matches.
        for (Script script : inBackground(() -> AppDatabase.getInstance().scriptDao().getAllScripts())) {
            if (script.title.equals(title)) {
                return script;
            }
        }
        return null;
    }

    @Test
    public void choosingAFolderMarksItAndKeepsTheTree() throws Exception {
        // Seeds the folder with an unrelated file before the picker returns it.
        write("notes.md", "someone else's file");
        RecoveryActivity activity = start(0).get();
        activity.findViewById(R.id.select_backup_button).performClick();
        // Robolectric records the picker intent instead of starting it.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // Returns the tree as if the user had picked it; drain lets the folder check and marker
        // creation finish.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
        drain();

        // The folder held another file, so the backup goes into its own sub-folder.
        assertTrue(new File(folder, "elegant-zalvalix/.elegant_zalvalix").isFile());
        assertTrue(new File(folder, "elegant-zalvalix/specific-settings").isDirectory());
        assertEquals(tree.toString(), ZalvalixApp.defaultPrefs.getString("TREE_URI", null));
        assertTrue(ZalvalixApp.defaultPrefs.getBoolean("SUB_DIR", false));
        // Exactly one persisted grant shows a persistable permission was taken on the tree.
        assertEquals(1, activity.getContentResolver().getPersistedUriPermissions().size());
        assertTrue(((TextView) activity.findViewById(R.id.explanation)).getText().toString().contains("elegant-zalvalix"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.to_backup).getVisibility());

        // Back from the backup page returns to the folder page.
        activity.findViewById(R.id.to_backup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 is where to_backup leads; index 0 is the folder page.
        assertEquals(1, activity.viewPager.getCurrentItem());
        activity.onBackPressed();
        assertEquals(0, activity.viewPager.getCurrentItem());
    }

    @Test
    public void anUnreachableFolderGivesItsError() throws Exception {
        RecoveryActivity activity = start(0).get();
        activity.findViewById(R.id.select_backup_button).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // No provider is registered for this authority, so the tree cannot be resolved.
        Uri gone = DocumentsContract.buildTreeDocumentUri("backup.test.missing", "root");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(gone));
        drain();

        // The same string FolderStatusObserver toasts for FAILED.
        assertEquals(activity.getString(R.string.can_t_access_backup_dir), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ZalvalixApp.defaultPrefs.getString("TREE_URI", null));
        assertEquals(View.GONE, activity.findViewById(R.id.to_backup).getVisibility());
    }

    @Test
    public void backupWritesEachScriptAndItsSettings() throws Exception {
        saveFolder();
        inBackground(() -> {
            AppDatabase database = AppDatabase.getInstance();
            // The new row id comes back as a long; as an int it links the settings row to Intro
            // through cachedId.
            int first = (int) database.scriptDao().insertScriptAndLink(new Script("Intro", "Hello there"));
            database.scriptDao().insertScriptAndLink(new Script("Outro", "Good night\nand thanks."));
            // Only Intro gets a DisplaySettings row, so the file for Outro should not exist.
            DisplaySettings settings = new DisplaySettings(40, 7, 0xFFFFFFFF, 0xFF000000, 12);
            settings.cachedId = first;
            return database.settingsDao().insertSettings(settings);
        });

        // start's drain waits until the backup has written every file.
        ActivityController<RecoveryActivity> controller = start(1);

        assertEquals("Hello there", read("Intro.txt"));
        assertEquals("Good night\nand thanks.", read("Outro.txt"));
        // Settings are written as JSON keyed by field name, so a font size of 40 appears as
        // "fontSize":40.
        assertTrue(read("specific-settings/Intro").contains("\"fontSize\":40"));
        assertFalse(new File(folder, "specific-settings/Outro").exists());
        // The bound progress view counts both scripts and the settings row; the guide's buttons hide.
        assertEquals("3", ((TextView) controller.get().findViewById(R.id.progress_max)).getText().toString());
        assertEquals(View.GONE, controller.get().findViewById(R.id.backup_button).getVisibility());
        assertEquals(controller.get().getString(R.string.backup_completed), ShadowToast.getTextOfLatestToast());
        // A task started from the list runs alone and closes the screen when done.
        assertTrue(controller.get().isFinishing());

        // A second backup over the same files leaves nothing of a longer old text behind.
        Script outro = script("Outro");
        // 19 characters against the previous 22, so a write that did not truncate would leave the
        // last 3 old characters in the file.
        outro.content = "Good night, edited.";
        inBackground(() -> AppDatabase.getInstance().scriptDao().updateScript(outro));
        // A new activity, because the first one finished after its single task.
        start(1);
        assertEquals("Good night, edited.", read("Outro.txt"));
    }

    @Test
    public void restoreFillsAnEmptyDatabase() throws Exception {
        saveFolder();
        write("Intro.txt", "Hello there");
        write("Outro.txt", "Good night");
        // Only Intro has a settings file, holding all five DisplaySettings values as plain
        // numbers.
        write("specific-settings/Intro", "{\"fontSize\":40,\"scrollSpeed\":7,\"textColor\":1,\"backgroundColor\":2,\"margin\":12}");

        // The database is empty, so nothing clashes and the restore completes within start's
        // drain.
        ActivityController<RecoveryActivity> controller = start(2);

        assertEquals("Hello there", script("Intro").content);
        assertEquals("Good night", script("Outro").content);
        List<DisplaySettings> all = inBackground(() -> AppDatabase.getInstance().settingsDao().getAllSettings());
        assertEquals(1, all.size());
        assertEquals(40, all.get(0).fontSize);
        // The file carries no id, so the restored row must point at the id Intro received on
        // insert.
        assertEquals(script("Intro").scriptId, (int) all.get(0).cachedId);
        assertEquals(controller.get().getString(R.string.restore_completed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changedScriptsAreConflictsAndOnlyReplacedOnesChange() throws Exception {
        saveFolder();
        inBackground(() -> {
            // Both titles already exist with text that differs from the folder's files, so both
            // come back as conflicts.
            AppDatabase.getInstance().scriptDao().insertScriptAndLink(new Script("Intro", "old intro"));
            return AppDatabase.getInstance().scriptDao().insertScriptAndLink(new Script("Outro", "old outro"));
        });
        write("Intro.txt", "new intro");
        write("Outro.txt", "new outro");

        RecoveryActivity recovery = start(2).get();
        // Restore launches the conflicts screen for a result and writes nothing yet, as the old
        // Intro text shows.
        Intent conflicts = shadowOf(recovery).getNextStartedActivityForResult().intent;
        assertEquals("old intro", script("Intro").content);

        ConflictsActivity activity = Robolectric.buildActivity(ConflictsActivity.class, conflicts).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View finish = activity.findViewById(R.id.finish);
        // Disabled while some rows still have no choice.
        assertFalse(finish.isEnabled());
        // Keep all gives every row a choice; replacing one row then clears keep-all.
        activity.keepAllBox.performClick();
        assertTrue(finish.isEnabled());
        // Idle so the list rebinds its rows with the new checks before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = activity.findViewById(R.id.conflicts_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child holds one ConflictView, and its script name picks the row to switch.
            ConflictView row = list.getChildAt(i).findViewById(R.id.conflict_item);
            assertTrue(row.keepBox.isChecked());
            if (row.getScriptName().equals("Intro")) {
                row.replaceBox.performClick();
            }
        }
        // Finish stays enabled because Intro is now replace and Outro is still keep.
        assertFalse(activity.keepAllBox.isChecked());
        assertTrue(finish.isEnabled());
        finish.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Hands the OK result back to the recovery screen, which applies only the replace choices.
        shadowOf(recovery).receiveResult(conflicts, Activity.RESULT_OK, null);
        drain();
        assertEquals("new intro", script("Intro").content);
        // Outro keeps its stored text because its choice stayed keep.
        assertEquals("old outro", script("Outro").content);
        assertEquals(recovery.getString(R.string.restore_completed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingTheConflictsLeavesTheScripts() throws Exception {
        saveFolder();
        inBackground(() -> AppDatabase.getInstance().scriptDao().insertScriptAndLink(new Script("Intro", "old intro")));
        write("Intro.txt", "new intro");

        RecoveryActivity recovery = start(2).get();
        Intent conflicts = shadowOf(recovery).getNextStartedActivityForResult().intent;
        ConflictsActivity activity = Robolectric.buildActivity(ConflictsActivity.class, conflicts).setup().get();
        // Called directly rather than through a click, so no view is needed.
        activity.onCancelClick(null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        shadowOf(recovery).receiveResult(conflicts, Activity.RESULT_CANCELED, null);
        drain();
        assertEquals("old intro", script("Intro").content);
        // A cancelled conflicts screen still reports restore_completed and closes the recovery
        // screen, leaving Intro's old text.
        assertEquals(recovery.getString(R.string.restore_completed), ShadowToast.getTextOfLatestToast());
        assertTrue(recovery.isFinishing());
    }
}
