/*
 * Resolves colorPrimary through a Material DayNight theme and checks that the app's
 * R.attr.colorPrimary has the same id as the Material library's, showing that the library's
 * resources are linked into the app package's R and not kept under separate ids.
 */
package build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import com.bravovel.elegantteleprompter.paid.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void libraryResourcesAreLinkedIntoTheAppPackage() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.Theme_MaterialComponents_DayNight_NoActionBar);
        TypedValue value = new TypedValue();
        // resolveAttribute returns false when the theme does not define the attribute.
        assertTrue(context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true));
        assertEquals(com.google.android.material.R.attr.colorPrimary, R.attr.colorPrimary);
    }
}
