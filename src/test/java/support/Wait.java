package support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Waits for what a background thread loads (Room's queries and LiveData, the app's executor):
 * the test clock does not wait for those threads, so the main looper is run, with a short real
 * pause, until the condition holds, for at most ten seconds.
 */
public final class Wait {

    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        fail("timed out waiting for a background thread");
    }
}
