/*
 * Drives label management through the real UI over the real database. MainActivity's current-label
 * chip opens LabelPickerFragment, whose rows select, create, edit and delete labels, and
 * ChooserFragment assigns labels to scripts from MainActivity or CreateScriptActivity. Each test
 * seeds data with addLabel and addScript on the app's executor, clicks views, then calls settle so
 * background writes, Room's queries and the main looper catch up before it asserts. row waits
 * until the adapter lists the named label, lays out the RecyclerView and returns the bound item
 * view; box and chooseFromMenu build on it. CURRENT_LABEL_KEY reads back as 1, the all-scripts
 * label, when unset.
 */
package labels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bravovel.elegantteleprompter.create_script.CreateScriptActivity;
import com.bravovel.elegantteleprompter.data.AppDatabase;
import com.bravovel.elegantteleprompter.labels.checkable.TriStateCheckBox;
import com.bravovel.elegantteleprompter.main_ui.MainActivity;
import com.bravovel.elegantteleprompter.paid.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import app.core.AppExecutors;
import app.core.ZalvalixApp;
import app.labels.LabelAdapter;
import app.preview.LabelPickerFragment;
import app.script.store.Label;
import app.script.store.Script;
import app.script.store.ScriptLabelLink;
import app.ui.ChooserFragment;
import ui.label.CreateLabelDialog;
import support.FreshProcess;
import support.Wait;

/**
 * The label jobs as the app runs them: MainActivity started as the launcher, its current-label
 * chip opening the label sheet, the label dialogs and the label chooser, over the real database.
 */
@RunWith(RobolectricTestRunner.class)
public class LabelJobsTest {

    @After
    public void letWorkEnd() throws Exception {
        // Blocks until the executor has run a no-op, so work queued by the test gets to run before
        // the next test begins.
        off(() -> null);
    }

    @Before
    public void freshProcess() {
        // Runs before every test and ahead of any seeding.
        FreshProcess.begin();
    }

    @Test
    public void choosingALabelInTheSheetMakesItCurrent() throws Exception {
        int work = addLabel("Work", 0xFF0000FF);
        MainActivity activity = start();
        LabelPickerFragment picker = openPicker(activity);
        row(picker, "Work").performClick();
        settle();
        // The choice is stored in the default preferences and also mirrored in the activity's view
        // model.
        assertEquals(work, ZalvalixApp.defaultPrefs.getInt("CURRENT_LABEL_KEY", 1));
        assertEquals(work, activity.viewModel.labelId);
        // Choosing a label also dismisses the sheet.
        assertNull(find(activity, LabelPickerFragment.class));
    }

    @Test
    public void createLabelTakesOnlyANewNonEmptyName() throws Exception {
        addLabel("Work", 0xFF0000FF);
        MainActivity activity = start();
        LabelPickerFragment picker = openPicker(activity);
        picker.getView().findViewById(R.id.create_new_label).performClick();
        settle();
        CreateLabelDialog dialog = find(activity, CreateLabelDialog.class);
        View done = dialog.getView().findViewById(R.id.done);
        View exists = dialog.getView().findViewById(R.id.label_already_exists);
        EditText name = dialog.getView().findViewById(R.id.new_label_name);

        // Duplicate checking ignores case and surrounding spaces, so "  wORk " clashes with
        // "Work": done is disabled and the warning is shown.
        name.setText("  wORk ");
        assertFalse(done.isEnabled());
        assertEquals(View.VISIBLE, exists.getVisibility());
        // A blank name also disables done, but it is not a duplicate, so the warning is hidden.
        name.setText("   ");
        assertFalse(done.isEnabled());
        assertEquals(View.GONE, exists.getVisibility());

        name.setText("Home");
        assertTrue(done.isEnabled());
        ((ViewGroup) dialog.getView().findViewById(R.id.colors)).getChildAt(3).performClick();
        done.performClick();
        settle();
        Label home = label("Home");
        assertNotNull(home);
        assertEquals(CreateLabelDialog.COLOR_VALUES[3], home.color);
        // The new label appears in the picker that is still open.
        assertNotNull(row(picker, "Home"));
    }

    @Test
    public void editingALabelUpdatesItAndTheCurrentChip() throws Exception {
        // The label uses a palette colour so the edit dialog can preselect its index, 2.
        int work = addLabel("Work", CreateLabelDialog.COLOR_VALUES[2]);
        // commit writes synchronously, so the current label is stored before the activity reads
        // it.
        ZalvalixApp.defaultPrefs.edit().putInt("CURRENT_LABEL_KEY", work).commit();
        MainActivity activity = start();
        chooseFromMenu(openPicker(activity), "Work", R.string.labels_edit);
        CreateLabelDialog dialog = find(activity, CreateLabelDialog.class);
        EditText name = dialog.getView().findViewById(R.id.new_label_name);
        assertEquals("Work", name.getText().toString());
        assertEquals(2, dialog.selectedColorIndex);
        // The label's own name does not count as a duplicate, so done starts enabled when editing.
        assertTrue(dialog.getView().findViewById(R.id.done).isEnabled());

        name.setText("Job");
        ((ViewGroup) dialog.getView().findViewById(R.id.colors)).getChildAt(5).performClick();
        dialog.getView().findViewById(R.id.done).performClick();
        settle();
        // Read on the app executor, off the main thread.
        Label job = off(() -> AppDatabase.getInstance().labelDao().getById(work));
        assertEquals("Job", job.name);
        assertEquals(CreateLabelDialog.COLOR_VALUES[5], job.color);
        // Renaming the current label also updates the chip's text.
        assertEquals("Job", activity.currentLabelChip.getText().toString());
    }

    @Test
    public void deletingTheCurrentLabelFallsBackToAllScripts() throws Exception {
        int work = addLabel("Work", 0xFF0000FF);
        ZalvalixApp.defaultPrefs.edit().putInt("CURRENT_LABEL_KEY", work).commit();
        MainActivity activity = start();
        LabelPickerFragment picker = openPicker(activity);
        // label 1 offers neither edit nor delete
        assertFalse(row(picker, activity.getString(R.string.all_scripts)).performLongClick());

        chooseFromMenu(picker, "Work", R.string.labels_delete);
        // Delete asks for confirmation in an AlertDialog; the latest dialog shown is that one.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertNull(label("Work"));
        // With the current label gone, the preference falls back to 1.
        assertEquals(1, ZalvalixApp.defaultPrefs.getInt("CURRENT_LABEL_KEY", 1));
    }

    @Test
    public void assigningLabelsKeepsAMixedLabelAndLabelOne() throws Exception {
        // Shared is on both scripts, Mixed on One only, and Fresh on neither.
        int shared = addLabel("Shared", 0xFF0000FF);
        int mixed = addLabel("Mixed", 0xFF00FF00);
        int fresh = addLabel("Fresh", 0xFFFF0000);
        int one = addScript("One", shared, mixed);
        int two = addScript("Two", shared);
        MainActivity activity = start();
        ChooserFragment.newInstance(new ArrayList<>(Arrays.asList(one, two)), false)
                .show(activity.getSupportFragmentManager(), "change_labels");
        settle();
        ChooserFragment chooser = find(activity, ChooserFragment.class);
        // State 1 means checked (on every script), 0 means mixed (on some), and 2 means unchecked
        // (on none).
        assertEquals(1, box(chooser, "Shared").state);
        assertEquals(0, box(chooser, "Mixed").state);
        assertEquals(2, box(chooser, "Fresh").state);
        // The all-scripts row's box is disabled, so label 1 can't be unset.
        assertFalse(box(chooser, activity.getString(R.string.all_scripts)).isEnabled());

        // a mixed label cycles through checked and unchecked back to mixed; a fresh one skips it
        for (int i = 0; i < 3; i++) {
            row(chooser, "Mixed").performClick();
        }
        // Three clicks from 0 pass through 1 and 2 and land on 0 again, so Mixed keeps each
        // script's current link.
        assertEquals(0, box(chooser, "Mixed").state);
        row(chooser, "Fresh").performClick();
        assertEquals(1, box(chooser, "Fresh").state);
        row(chooser, "Shared").performClick();
        // One click takes Shared from checked to unchecked, removing it from both scripts.
        assertEquals(2, box(chooser, "Shared").state);

        chooser.getView().findViewById(R.id.done).performClick();
        settle();
        Map<Integer, List<Integer>> links = off(() -> AppDatabase.getInstance().scriptDao()
                .getLabelIdsByScriptIds(Arrays.asList(one, two)));
        // One keeps Mixed because it was left mixed, and both scripts gain Fresh and lose Shared;
        // label 1 stays linked on both.
        assertEquals(new HashSet<>(Arrays.asList(1, mixed, fresh)), new HashSet<>(links.get(one)));
        assertEquals(new HashSet<>(Arrays.asList(1, fresh)), new HashSet<>(links.get(two)));
    }

    @Test
    public void pickingLabelsHandsTheCheckedIdsToTheEditor() throws Exception {
        int work = addLabel("Work", 0xFF0000FF);
        int home = addLabel("Home", 0xFF00FF00);
        // SUGGESTED_LABEL_ID makes the chooser open with Work checked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateScriptActivity.class)
                .putExtra("SUGGESTED_LABEL_ID", work);
        CreateScriptActivity editor = Robolectric.buildActivity(CreateScriptActivity.class, intent).setup().get();
        settle();
        editor.findViewById(R.id.pick_labels).performClick();
        settle();
        ChooserFragment chooser = find(editor, ChooserFragment.class);
        assertEquals(1, box(chooser, "Work").state);
        row(chooser, "Home").performClick();
        // Home goes from unchecked to checked and Work from checked to unchecked, so only Home is
        // handed back.
        row(chooser, "Work").performClick();
        chooser.getView().findViewById(R.id.done).performClick();
        settle();
        // On done, the checked ids land in the editor's selected set and the chooser closes.
        assertEquals(new HashSet<>(Arrays.asList(home)), editor.selected);
        assertNull(find(editor, ChooserFragment.class));
    }

    // ----- helpers -----

    private static MainActivity start() throws Exception {
        // setup drives the activity through create, start and resume, as a launch would.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    private static LabelPickerFragment openPicker(MainActivity activity) throws Exception {
        activity.findViewById(R.id.current_label).performClick();
        settle();
        LabelPickerFragment picker = find(activity, LabelPickerFragment.class);
        assertNotNull("the chip opens the label sheet", picker);
        return picker;
    }

    private static void chooseFromMenu(LabelPickerFragment picker, String label, int item)
            throws Exception {
        // The long click must be handled for a popup to appear. The shadow returns the last popup
        // shown, and its listener is called directly with the item looked up by id.
        assertTrue(row(picker, label).performLongClick());
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        settle();
    }

    /** Lets the app's background executor, Room's queries and the main looper run out. */
    private static void settle() throws Exception {
        // Each of the 25 rounds waits for the executor, drains the main looper and sleeps 10 ms so
        // Room's thread can post results. Work that hops between threads needs several rounds.
        for (int i = 0; i < 25; i++) {
            off(() -> null);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static <T> T off(Callable<T> call) throws Exception {
        // The executor is cast so a Callable can be submitted and its result awaited; a failure
        // inside the call is rethrown from get as an ExecutionException.
        return ((ExecutorService) AppExecutors.getInstance().executor).submit(call).get();
    }

    private static int addLabel(String name, int color) throws Exception {
        // insert returns a boxed id, narrowed here to int.
        return off(() -> AppDatabase.getInstance().labelDao().insert(new Label(name, 0, color))).intValue();
    }

    private static int addScript(String title, int... labels) throws Exception {
        return off(() -> {
            // The script is inserted first so its id can be used for each extra label link.
            int id = (int) AppDatabase.getInstance().scriptDao().insertScriptAndLink(new Script(title, "text"));
            for (int label : labels) {
                AppDatabase.getInstance().scriptDao().insertLabelLink(new ScriptLabelLink(label, id, 0));
            }
            return id;
        });
    }

    private static Label label(String name) throws Exception {
        // Exact-name linear scan over every stored label; returns null when none matches.
        for (Label label : off(() -> AppDatabase.getInstance().labelDao().getAll())) {
            if (label.name.equals(name)) return label;
        }
        return null;
    }

    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the type in the activity's own fragment manager; child
        // fragments are not searched.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    /**
     * The row now bound to the label of that name (not one animating out), once Room's query,
     * which runs on its own thread, has handed the label to the list.
     */
    private static View row(Fragment sheet, String name) throws InterruptedException {
        RecyclerView list = sheet.getView().findViewById(R.id.labels_list);
        LabelAdapter listed = (LabelAdapter) list.getAdapter();
        // Room delivers the list on its own thread, so this waits until the adapter holds the
        // named label. Names come from getDisplayName, so the all-scripts label matches its string
        // resource.
        Wait.until(() -> listed.items != null && listed.items.stream()
                .anyMatch(label -> name.equals(label.getDisplayName(list.getContext()))));
        // With no real window, a fixed 1080-px width and up to 4000 px of height are measured and
        // laid out so the rows get bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        LabelAdapter adapter = (LabelAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (name.equals(adapter.items.get(i).getDisplayName(list.getContext()))) {
                // Looks the holder up by the item's id. It is null when that row was not laid out
                // within the measured height.
                RecyclerView.ViewHolder holder = list.findViewHolderForItemId(adapter.getItemId(i));
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    private static TriStateCheckBox box(Fragment sheet, String name) throws InterruptedException {
        // The tri-state checkbox is found inside the label's row.
        return row(sheet, name).findViewById(R.id.label_item_checkBox);
    }
}
