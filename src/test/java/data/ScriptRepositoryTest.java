/*
 * Checks the editor's repository tasks end to end. Each test opens CreateScriptActivity on a
 * stored or new script, builds a task with the editor's repository, and runs it through
 * runOnWorker. It then checks the database, the Script object the task was given, the editor's
 * state and the latest toast. Direct DAO calls go through the io thread because Room refuses the
 * main thread.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.bravovel.elegantteleprompter.create_script.CreateScriptActivity;
import com.bravovel.elegantteleprompter.data.AppDatabase;
import com.bravovel.elegantteleprompter.paid.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.Executors;

import app.core.AppExecutors;
import app.core.ZalvalixApp;
import app.editor.EditorActivity;
import app.permission.PermissionRequest;
import app.script.store.ExistenceCheckTask;
import app.script.store.FileLoadTask;
import app.script.store.Script;
import app.script.store.ScriptDao;
import support.FreshProcess;

/**
 * The editor's repository tasks: each runs on a worker thread as the editor starts it, reaches its
 * DAO call or file read, and posts its outcome to the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptRepositoryTest {
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    @Before
    public void freshProcess() {
        FreshProcess.begin();
    }

    @After
    public void stopIo() {
        io.shutdownNow();
    }

    /**
     * Runs a task on the app's background executor, as the editor does, then lets the work it
     * posts to the main thread and back (SaveResultTask, CheckGroup's SaveChangesTask) finish.
     */
    private static void runOnWorker(Runnable task) throws Exception {
        // The app's own executor, so the task runs on the same thread as when the editor starts
        // it.
        Executor worker = AppExecutors.getInstance().executor;
        worker.execute(task);
        // Each round waits for an empty job queued after the earlier work, then runs the main
        // looper's pending messages. Two rounds cover a task that goes from worker to main thread,
        // back to the worker, and back to the main thread.
        for (int i = 0; i < 2; i++) {
            FutureTask<Void> drained = new FutureTask<>(() -> null);
            worker.execute(drained);
            drained.get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private EditorActivity openEditor(int scriptId) {
        // The script_id extra picks the stored script the editor opens; the file test passes 0.
        Intent intent = new Intent(ZalvalixApp.appContext, CreateScriptActivity.class)
                .putExtra("script_id", scriptId);
        // setup takes the activity through create, start and resume, so its repository and state
        // exist before a task uses them.
        return Robolectric.buildActivity(CreateScriptActivity.class, intent).setup().get();
    }

    @Test
    public void existenceCheckUpdatesAStoredScriptAndReportsAMissingOne() throws Exception {
        ScriptDao dao = AppDatabase.getInstance().scriptDao();
        int id = io.submit(() -> dao.insertScriptAndLink(new Script("Old", "text"))).get().intValue();
        EditorActivity editor = openEditor(id);

        Script edited = new Script(id, "New", "body", new Date());
        // A script that is found is updated in place, marked saved, placed in the editor's state,
        // and announced with the saved toast.
        runOnWorker(new ExistenceCheckTask(editor.repository, edited));

        assertEquals("New", io.submit(dao::getAllScripts).get().get(0).title);
        assertTrue(edited.saved);
        assertEquals(edited, editor.state.script);
        assertEquals(editor.getString(R.string.saved_successfully), ShadowToast.getTextOfLatestToast());

        // id + 1 names no stored row, since only one script was inserted; the failure toast
        // follows.
        Script missing = new Script(id + 1, "Gone", "x", new Date());
        runOnWorker(new ExistenceCheckTask(editor.repository, missing));

        assertFalse(missing.saved);
        assertEquals(editor.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileLoadDeliversTheFileAsAScriptOrShowsWhyNot() throws Exception {
        EditorActivity editor = openEditor(0);
        File dir = ZalvalixApp.appContext.getCacheDir();
        // Both files hold the same bytes; only the name differs, with and without an extension.
        File good = new File(dir, "Speech.txt");
        File bare = new File(dir, "Speech");
        for (File f : new File[] {good, bare}) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write("Hello there".getBytes(StandardCharsets.UTF_8));
            }
        }
        MutableLiveData<Script> loaded = new MutableLiveData<>();

        runOnWorker(new FileLoadTask(editor.repository, Uri.fromFile(good),
                new PermissionRequest(editor), loaded));
        // The title is the file name without its extension: "Speech.txt" gives "Speech".
        assertEquals("Speech", loaded.getValue().title);
        assertEquals("Hello there", loaded.getValue().content);

        runOnWorker(new FileLoadTask(editor.repository, Uri.fromFile(bare),
                new PermissionRequest(editor), loaded));
        // A failed load posts null, which replaces the script delivered before, and shows the
        // missing-extension error.
        assertNull(loaded.getValue());
        assertEquals(editor.getString(R.string.no_extension_error),
                ShadowToast.getTextOfLatestToast());
    }
}
