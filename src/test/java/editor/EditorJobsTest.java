/*
 * Drives the editor's features through real activities on a real Room database: creating a script
 * through the chooser dialog, picking labels across a recreation, renaming titles, editing from
 * the preview, the colour chooser's layout, text styles across a save, file imports and clipboard
 * text. reset() runs before and after each test. It waits for queued executor work, closes the
 * database and clears both singletons, so every test builds its own. db() runs Room calls on a
 * thread of their own. Wait.until polls for results that the app delivers asynchronously.
 */
package editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Editable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;

import com.bravovel.elegantteleprompter.create_script.CreateScriptActivity;
import com.bravovel.elegantteleprompter.create_script.CreateScriptDialog;
import com.bravovel.elegantteleprompter.data.AppDatabase;
import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.elegantteleprompter.preview_script.fullscreen.PreviewActivity;
import com.bravovel.text_style_bar.ColorChooserDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import app.core.AppExecutors;
import app.editor.TitleCheckTask;
import app.script.store.Label;
import app.script.store.Script;
import app.script.store.ScriptDao;
import app.ui.ChooserFragment;
import support.FreshProcess;
import support.Wait;

/** The editor's jobs, started the way the app starts them, on a real Room database. */
@RunWith(RobolectricTestRunner.class)
public class EditorJobsTest {

    @Before
    public void freshProcess() {
        FreshProcess.begin();
    }

    @Before
    @After
    public void reset() throws InterruptedException {
        // Queues a countdown job and waits for it, so work queued ahead of it, such as writing
        // label links, has run before the database is closed.
        if (AppExecutors.instance != null) {
            // Lets queued database work (label links) end before the database closes.
            java.util.concurrent.CountDownLatch drained = new java.util.concurrent.CountDownLatch(1);
            AppExecutors.instance.executor.execute(drained::countDown);
            drained.await();
        }
        // The database is closed before its field is cleared, so the next test's instance does not
        // open the file alongside a live one.
        if (AppDatabase.INSTANCE != null) AppDatabase.INSTANCE.close();
        AppDatabase.INSTANCE = null;
        AppExecutors.instance = null;
    }

    @Test
    public void newScriptIsStoredWithItsLabels() throws Exception {
        // Label id 0 is passed to insert, which returns the id the row is stored under.
        int work = db(() -> (int) AppDatabase.getInstance().labelDao().insert(new Label("Work", 0, 0xFF00FF00)));
        int home = db(() -> (int) AppDatabase.getInstance().labelDao().insert(new Label("Home", 0, 0xFF0000FF)));
        CreateScriptDialog chooser = Robolectric.buildActivity(CreateScriptDialog.class,
                new Intent().putExtra("SUGGESTED_LABEL_ID", work)).setup().get();
        // Button 0 is the chooser's new-script button.
        button(chooser, 0).performClick();
        // The chooser asks for the editor with a result, but Robolectric does not start it, so the
        // test builds the editor from that intent.
        Intent start = shadowOf(chooser).getNextStartedActivityForResult().intent;
        CreateScriptActivity editor = Robolectric.buildActivity(CreateScriptActivity.class, start).setup().get();
        editor.titleInput.setText("Speech");
        editor.contentInput.setText("Hello");
        editor.findViewById(R.id.pick_labels).performClick();
        // The chooser fills its list asynchronously, so the test waits for the row to appear
        // before clicking it.
        Wait.until(() -> labelRow(editor, "Home") != null);
        labelRow(editor, "Home").findViewById(R.id.label_item_checkBox).performClick();
        ((ChooserFragment) editor.getSupportFragmentManager().findFragmentByTag("choose_labels"))
                .doneButton.performClick();
        editor.findViewById(R.id.save).performClick();
        Wait.until(() -> "Saved".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        Script saved = only(db(() -> dao().getAllScripts()));
        assertEquals("Speech", saved.title);
        assertEquals("Hello", saved.content);
        // Three links are expected: All Scripts (1), the suggested Work and the checked Home. They
        // may be written after the saved toast, hence the wait.
        Wait.until(() -> labelsOf(saved.scriptId).size() == 3);
        assertTrue(labelsOf(saved.scriptId).containsAll(List.of(1, work, home)));
    }

    @Test
    public void aLabelUncheckedInTheChooserStaysUncheckedAfterRotation() throws Exception {
        int work = db(() -> (int) AppDatabase.getInstance().labelDao().insert(new Label("Work", 0, 0xFF00FF00)));
        ActivityController<CreateScriptActivity> editor = Robolectric.buildActivity(CreateScriptActivity.class,
                new Intent().putExtra("SUGGESTED_LABEL_ID", work)).setup();
        editor.get().findViewById(R.id.pick_labels).performClick();
        Wait.until(() -> labelRow(editor.get(), "Work") != null);
        // Work starts checked because it was suggested; this click unchecks it.
        labelRow(editor.get(), "Work").findViewById(R.id.label_item_checkBox).performClick();
        // recreate destroys and rebuilds the activity as a rotation would; the chooser fragment is
        // restored with it.
        editor.recreate();
        Wait.until(() -> labelRow(editor.get(), "Work") != null);
        ((ChooserFragment) editor.get().getSupportFragmentManager().findFragmentByTag("choose_labels"))
                .doneButton.performClick();
        assertFalse(editor.get().selected.contains(work));
    }

    @Test
    public void emptyAndTakenTitlesAreRenamedOnSave() throws Exception {
        db(() -> dao().insertScriptAndLink(new Script("Talk", "")));
        // "untitled 1" is already taken, so an empty title must become "untitled 2".
        db(() -> dao().insertScriptAndLink(new Script("untitled 1", "")));
        Script empty = new Script("  ", "x");
        Script taken = new Script("Talk", "y");
        // Each TitleCheckTask runs directly on a db() thread with a no-op callback, and renames
        // the Script in place.
        db(() -> { new TitleCheckTask(dao(), empty, () -> { }).run(); return null; });
        db(() -> { new TitleCheckTask(dao(), taken, () -> { }).run(); return null; });
        assertEquals("untitled 2", empty.title);
        // "Talk" is already taken, so the title gets the suffix "-1".
        assertEquals("Talk-1", taken.title);
    }

    @Test
    public void storedScriptIsEditedAndAFailedSaveIsReported() throws Exception {
        int id = db(() -> (int) dao().insertScriptAndLink(new Script("Old", "old text")));
        // The list opens a script in the preview, whose Edit item opens the editor on it.
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                new Intent().putExtra("script_id", id).putExtra("parent_key", 1)).setup().get();
        shadowOf(preview).clickMenuItem(R.id.action_edit);
        CreateScriptActivity editor = Robolectric.buildActivity(CreateScriptActivity.class,
                shadowOf(preview).getNextStartedActivity()).setup().get();
        // The stored script reaches the editor asynchronously, so the test waits before reading
        // the inputs.
        Wait.until(() -> "old text".equals(editor.contentInput.getText().toString()));
        assertEquals("Old", editor.titleInput.getText().toString());
        editor.contentInput.setText("new text");
        editor.saveScript(null);
        Wait.until(() -> "Saved".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("new text", only(db(() -> dao().getAllScripts())).content);

        // Deleting the row under the open editor makes the next save find nothing and report the
        // failure.
        db(() -> { dao().deleteScripts(new java.util.ArrayList<>(List.of(id))); return null; });
        editor.saveScript(null);
        Wait.until(() -> "The script could not be saved".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void everySwatchOfTheColourChooserShowsWhole() {
        // Both colour groups are checked.
        for (int group = 0; group < 2; group++) {
            ColorChooserDialog chooser = Robolectric.buildActivity(ColorChooserDialog.class,
                    new Intent().putExtra("PREFERENCE_KEY", "KEY").putExtra("COLORS_GROUP", group)).setup().get();
            ViewGroup rows = chooser.findViewById(R.id.color_swatches);
            Rect shown = new Rect();
            for (int r = 0; r < 2; r++) {
                ViewGroup row = (ViewGroup) rows.getChildAt(r);
                // Two rows of six swatches each, twelve per group.
                assertEquals(6, row.getChildCount());
                for (int i = 0; i < 6; i++) {
                    View swatch = row.getChildAt(i);
                    // getGlobalVisibleRect returns false for a view that is fully hidden. An equal
                    // visible width means the swatch is not clipped; the message names its index,
                    // e.g. row 1, column 2 gives swatch 8.
                    assertTrue(swatch.getGlobalVisibleRect(shown));
                    assertEquals("swatch " + (r * 6 + i) + " of group " + group, swatch.getWidth(), shown.width());
                }
            }
        }
    }

    @Test
    public void boldAndChosenColourSurviveASaveAndReload() throws Exception {
        CreateScriptActivity editor = Robolectric.buildActivity(CreateScriptActivity.class).setup().get();
        editor.titleInput.setText("Styled");
        editor.contentInput.setText("Hello big world");
        // A colour picked in the chooser is kept by the button and applied to the selection.
        editor.contentInput.setSelection(10, 15);
        ViewGroup textColor = editor.findViewById(R.id.text_color);
        textColor.findViewById(R.id.color_chooser_button).performClick();
        Intent choose = shadowOf(editor).getNextStartedActivity();
        assertEquals("TEXT_STYLE_BAR_TEXT_COLOR", choose.getStringExtra("PREFERENCE_KEY"));
        ColorChooserDialog chooser = Robolectric.buildActivity(ColorChooserDialog.class, choose).setup().get();
        ((ViewGroup) ((ViewGroup) chooser.findViewById(R.id.color_swatches)).getChildAt(1)).getChildAt(2).performClick();
        assertTrue(chooser.isFinishing());
        // The button's own action applies the kept colour again.
        editor.contentInput.setSelection(6, 9);
        // In "Hello big world", 6..9 is "big", 10..15 is "world" and 0..5 is "Hello".
        textColor.findViewById(R.id.action_button).performClick();
        editor.contentInput.setSelection(0, 5);
        editor.findViewById(R.id.bold).performClick();
        editor.saveScript(null);
        Wait.until(() -> "Saved".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        Script saved = only(db(() -> dao().getAllScripts()));
        // The header line marks styled content. "big" and "world" form separate runs because the
        // colour was applied to each on its own. -14575885 is 0xFF2196F3, the colour checked
        // below, written as a signed int.
        assertEquals("**USES TEXT STYLE**\n<b>Hello</b> <f:-14575885>big</f> <f:-14575885>world</f>",
                saved.content);
        CreateScriptActivity reopened = Robolectric.buildActivity(CreateScriptActivity.class,
                new Intent().putExtra("script_id", saved.scriptId)).setup().get();
        Wait.until(() -> "Hello big world".equals(reopened.contentInput.getText().toString()));
        Editable text = reopened.contentInput.getText();
        // On reload the markup becomes spans again: bold over 0..5 and the colour starting at 10.
        StyleSpan bold = text.getSpans(0, 5, StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals(5, text.getSpanEnd(bold));
        ForegroundColorSpan colour = text.getSpans(10, 15, ForegroundColorSpan.class)[0];
        assertEquals(0xFF2196F3, colour.getForegroundColor());
        assertEquals(10, text.getSpanStart(colour));
    }

    @Test
    public void styleButtonsToggleOffAndClearOnlyTheSelection() {
        CreateScriptActivity editor = Robolectric.buildActivity(CreateScriptActivity.class).setup().get();
        editor.contentInput.setText("abcdef");
        editor.contentInput.setSelection(0, 6);
        editor.findViewById(R.id.bold).performClick();
        editor.contentInput.setSelection(2, 4);
        // Bolding 2..4 while all six letters are bold turns it off there, which splits the run
        // into "ab" and "ef".
        editor.findViewById(R.id.bold).performClick();
        assertEquals("**USES TEXT STYLE**\n<b>ab</b>cd<b>ef</b>",
                app.zalvalix.ui.RichTextCodec.toMarkup(editor.contentInput.getText()));

        editor.contentInput.setSelection(1, 5);
        editor.findViewById(R.id.underline).performClick();
        editor.contentInput.setSelection(0, 6);
        // Clearing the whole text removes both the bold and the underline; with no styles left,
        // toMarkup gives the plain text without the header line.
        editor.findViewById(R.id.clear).performClick();
        assertEquals("abcdef", app.zalvalix.ui.RichTextCodec.toMarkup(editor.contentInput.getText()));
    }

    @Test
    public void importedFilesFillTheEditorAndUnsupportedOnesGiveTheirError() throws Exception {
        CreateScriptActivity txt = importFile("notes.txt", "plain words");
        Wait.until(() -> "plain words".equals(txt.contentInput.getText().toString()));
        // The imported file's name, minus its extension, becomes the title.
        assertEquals("notes", txt.titleInput.getText().toString());

        CreateScriptActivity md = importFile("talk.md", "Say *this*");
        Wait.until(() -> "Say this".equals(md.contentInput.getText().toString()));
        // The markdown asterisks are dropped, leaving "Say this" with one style span over "this",
        // 4..8.
        assertEquals(1, md.contentInput.getText().getSpans(4, 8, StyleSpan.class).length);

        CreateScriptActivity pdf = importFile("slides.pdf", "%PDF");
        Wait.until(() -> "Only .txt, .md and .docx files can be imported"
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // An unsupported type leaves the editor empty and shows only the error toast.
        assertEquals("", pdf.contentInput.getText().toString());
    }

    @Test
    public void clipboardTextOpensInTheEditor() {
        CreateScriptActivity editor = Robolectric.buildActivity(CreateScriptActivity.class,
                new Intent().putExtra("TITLE", "").putExtra("CONTENT", "copied text")).setup().get();
        assertEquals("copied text", editor.contentInput.getText().toString());
        assertEquals("", editor.titleInput.getText().toString());
    }

    private static CreateScriptActivity importFile(String name, String content) throws Exception {
        Uri uri = RichTextTest.write(name, content.getBytes(StandardCharsets.UTF_8));
        CreateScriptDialog chooser = Robolectric.buildActivity(CreateScriptDialog.class).setup().get();
        // Button 1 is the chooser's import button.
        button(chooser, 1).performClick();
        Intent pick = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Hands the file's Uri back to the chooser as the picker's result, which makes it start
        // the editor and finish.
        shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Intent start = shadowOf(chooser).getNextStartedActivity();
        assertTrue(chooser.isFinishing());
        return Robolectric.buildActivity(CreateScriptActivity.class, start).setup().get();
    }

    /** The row of the label chooser that shows the label, null while it isn't shown. */
    private static android.view.View labelRow(CreateScriptActivity editor, String name) {
        ChooserFragment chooser =
                (ChooserFragment) editor.getSupportFragmentManager().findFragmentByTag("choose_labels");
        // null until the fragment is shown and its view has been created.
        if (chooser == null || chooser.getView() == null) return null;
        ViewGroup list = chooser.getView().findViewById(R.id.labels_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView label = list.getChildAt(i).findViewById(R.id.label_name);
            // contentEquals compares the name with the CharSequence from getText without
            // converting it to a String.
            if (name.contentEquals(label.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** The chooser's buttons, which name their handlers in the layout: 0 new, 1 import. */
    private static android.view.View button(CreateScriptDialog chooser, int index) {
        ViewGroup content = chooser.findViewById(android.R.id.content);
        // The first child of the content view is the layout's root, so index picks a button by its
        // position in that layout.
        return ((ViewGroup) content.getChildAt(0)).getChildAt(index);
    }

    private static ScriptDao dao() {
        return AppDatabase.getInstance().scriptDao();
    }

    private static List<Integer> labelsOf(int scriptId) {
        List<Integer> ids = db(() -> dao().getLabelIdsByScriptIds(List.of(scriptId)).get(scriptId));
        // A script with no links has no entry in the map, so it reads as an empty list.
        return ids == null ? Collections.emptyList() : ids;
    }

    private static <T> T only(List<T> items) {
        assertEquals(1, items.size());
        return items.get(0);
    }

    /** Room refuses queries on the main thread: runs one on its own thread and waits. */
    private static <T> T db(Callable<T> query) {
        FutureTask<T> task = new FutureTask<>(query);
        // A new thread for each query; a failure is rethrown unchecked, so db() fits inside
        // lambdas and assertions.
        new Thread(task).start();
        try {
            return task.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
