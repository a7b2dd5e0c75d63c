package telemetry.sender;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import reports.ExecutorHolder;
import reports.SendRequest;

import tasks.Completer;

import transport.CompletionListener;

/**
 * Completes the caller's task once a transport send finishes. For sends made soon after startup,
 * it first forces a dispatch and waits for it.
 */
public final class FlushCompletionListener implements CompletionListener {

    public final Completer callback;
    public final RateLimitedSender sender;
    public final boolean flush;
    public final SendRequest event;

    public FlushCompletionListener(
            RateLimitedSender sender, Completer callback, boolean flush, SendRequest event) {
        this.sender = sender;
        this.callback = callback;
        this.flush = flush;
        this.event = event;
    }

    @Override
    public final void onComplete(Exception e) {
        // A failed send fails the task and skips the forced dispatch.
        if (e != null) {
            callback.setException(e);
            return;
        }
        if (flush) {
            CountDownLatch latch = new CountDownLatch(1);
            final RateLimitedSender custom = sender;
            // Type 0 forces scheduling and counts the latch down even when scheduling throws, so
            // the wait can end early.
            new Thread(new DispatchTask(custom, 0, latch)).start();
            boolean interrupted = false;
            TimeUnit timeUnit = TimeUnit.SECONDS;
            ExecutorService executor = ExecutorHolder.executor;
            // Wait up to two seconds for the forced send, continuing through interrupts
            try {
                // An interrupt shortens the wait to what is left of the two seconds instead of
                // restarting it. E.g. interrupted at 0.5 s, it waits 1.5 s more.
                long remainingNanos = timeUnit.toNanos(2L);
                long deadline = System.nanoTime() + remainingNanos;
                while (true) {
                    try {
                        latch.await(remainingNanos, TimeUnit.NANOSECONDS);
                        break;
                    } catch (InterruptedException ignored) {
                        interrupted = true;
                        remainingNanos = deadline - System.nanoTime();
                    }
                }
            } finally {
                if (interrupted) {
                    // Sets the interrupt flag again, because catching the exception cleared it, so
                    // callers still see it.
                    Thread.currentThread().interrupt();
                }
            }
        }
        // Reached when the latch opens or the wait times out. A timeout does not fail the task.
        callback.setResult(event);
    }
}
