package telemetry.sender;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;

import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.android.datatransport.TransportScheduleCallback;

/**
 * Completes the caller's task once a transport send finishes. For sends made soon after startup,
 * it first forces a dispatch and waits for it.
 */
public final class FlushCompletionListener implements TransportScheduleCallback {

    public final TaskCompletionSource callback;
    public final RateLimitedSender sender;
    public final boolean flush;
    public final CrashlyticsReportWithSessionId event;

    public FlushCompletionListener(
            RateLimitedSender sender, TaskCompletionSource callback, boolean flush, CrashlyticsReportWithSessionId event) {
        this.sender = sender;
        this.callback = callback;
        this.flush = flush;
        this.event = event;
    }

    @Override
    public final void onSchedule(Exception e) {
        // A failed send fails the task and skips the forced dispatch.
        if (e != null) {
            callback.trySetException(e);
            return;
        }
        if (flush) {
            CountDownLatch latch = new CountDownLatch(1);
            // Type 0 forces scheduling and counts the latch down even when scheduling throws, so
            // the wait can end early.
            new Thread(new DispatchTask(sender, 0, latch)).start();
            // Wait up to two seconds for the forced send, continuing through interrupts.
            // An interrupt shortens the wait to what is left of the two seconds instead of
            // restarting it. E.g. interrupted at 0.5 s, it waits 1.5 s more.
            // Sets the interrupt flag again, because catching the exception cleared it, so
            // callers still see it.
            Utils.awaitUninterruptibly(latch, 2L, TimeUnit.SECONDS);
        }
        // Reached when the latch opens or the wait times out. A timeout does not fail the task.
        callback.trySetResult(event);
    }
}
