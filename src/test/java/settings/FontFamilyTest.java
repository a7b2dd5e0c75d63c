/*
 * Checks that the font family preference opens a chooser fragment, and that tapping a row in the
 * chooser's list stores that family, shows it as the preference summary and closes the chooser.
 * The chooser is found by its tag after the click's fragment transaction has run. Its RecyclerView
 * is laid out by hand so that a row exists to tap.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ZalvalixApp;
import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.elegantteleprompter.settings.font.FontActivity;
import com.bravovel.elegantteleprompter.settings.font.FontPreferenceFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ui.fontpicker.FontFamilyChooserFragment;
import support.FreshProcess;

@RunWith(RobolectricTestRunner.class)
public class FontFamilyTest {

    @Before
    public void freshProcess() {
        // Empties the shared default preferences before each test, so the family read back at the
        // end can only come from this test's tap.
        FreshProcess.begin();
    }

    @Test
    public void aFamilyPickedInTheChooserIsStoredAndShown() {
        FontActivity activity = Robolectric.buildActivity(FontActivity.class).setup().get();
        FontPreferenceFragment fragment = (FontPreferenceFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.font_fragment);
        Preference family = fragment.findPreference(activity.getString(R.string.pref_font_family_key));

        family.performClick();
        // Fragment transactions run later on the main looper, so without this idle
        // findFragmentByTag would not yet find the chooser.
        ShadowLooper.idleMainLooper();
        FontFamilyChooserFragment chooser = (FontFamilyChooserFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("font_family_chooser");
        RecyclerView list = chooser.requireView().findViewById(R.id.font_family_list);
        // Robolectric does no layout pass on its own; measuring and laying out a 1000 by 4000 area
        // binds enough rows that position 3 has a view holder instead of null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // The fourth family is the condensed one, named without a leading space.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(3);
        assertEquals("sans-serif-condensed", ((TextView) holder.itemView.findViewById(R.id.font_family)).getText().toString());
        holder.itemView.performClick();
        // Runs what the tap queued (storing, updating the summary and removing the chooser) before
        // the asserts read any of it.
        ShadowLooper.idleMainLooper();

        assertEquals("sans-serif-condensed", ZalvalixApp.defaultPrefs.getString(activity.getString(R.string.pref_font_family_key), null));
        assertEquals("sans-serif-condensed", family.getSummary().toString());
        // After a pick the chooser has been removed, so its tag no longer finds a fragment.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("font_family_chooser"));
    }
}
