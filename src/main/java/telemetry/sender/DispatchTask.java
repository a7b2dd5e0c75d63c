/*
 * Runs one of two unrelated jobs on whatever thread executes it, chosen by the type code passed
 * in. Type 0 forces a blocking send through a RateLimitedSender's transport and then releases a
 * latch so a waiting thread can go on. Any other code turns a finished FileLoadTask into a Script
 * published through a MutableLiveData, or shows the task's error message instead.
 */
package telemetry.sender;

import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import app.core.ZalvalixApp;

import app.script.store.FileLoadTask;
import app.script.store.Script;

import com.google.android.datatransport.runtime.ForcedSender;

import java.util.concurrent.CountDownLatch;

import com.google.android.datatransport.Priority;

public final class DispatchTask implements Runnable {

    public final int type;
    public final Object target;
    public final Object payload;

    public DispatchTask(Object target, int type, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                RateLimitedSender sender = (RateLimitedSender) target;
                // The latch count reaches zero even when the send fails, because the exception is
                // caught first, so a waiter is released at once instead of timing out.
                CountDownLatch latch = (CountDownLatch) payload;
                try {
                    ForcedSender.sendBlocking(sender.transport, Priority.HIGHEST);
                } catch (Exception ignored) {
                }
                latch.countDown();
                return;
            default:
                FileLoadTask task = (FileLoadTask) target;
                // LiveData.setValue must be called on the main thread, so any non-zero type has to
                // run there.
                MutableLiveData<Script> holder = (MutableLiveData<Script>) payload;
                Script script = null;
                // A task still marked as loading yields a null Script, and the error toast appears
                // only when a message resource id is set.
                if (task.loading) {
                    int resId = task.errorResId;
                    if (resId != 0) {
                        Toast.makeText(ZalvalixApp.appContext, resId, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String[] parts = task.contents;
                    if (parts != null) {
                        // Expects contents to hold at least two entries: index 0 and index 1
                        // become the two Script constructor arguments.
                        script = new Script(parts[0], parts[1]);
                    }
                }
                holder.setValue(script);
        }
    }
}
