/*
 * Uploads Crashlytics reports urgently and paces the retry path using backoff settings. Each send
 * wraps the report as an urgent transport event and completes the caller's TaskCompletionSource
 * through a FlushCompletionListener. Reports sent within two seconds of construction also trigger
 * a forced flush. RetryTask sends, then sleeps for a delay that grows while the executor's bounded
 * queue stays full and shrinks once it has room, so a single worker thread spaces out uploads.
 */
package telemetry.sender;

import android.os.SystemClock;

import com.google.android.datatransport.Event;

import com.google.firebase.crashlytics.internal.common.OnDemandCounter;

import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.firebase.crashlytics.internal.settings.Settings;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.Transport;

public final class RateLimitedSender {

    public final long intervalMillis;

    public final double rate;
    public final double decayRate;
    public final Transport<CrashlyticsReport> transport;
    public final ThreadPoolExecutor executor;
    public final ArrayBlockingQueue queue;
    public final OnDemandCounter counter;
    public final long startTime;
    public final int capacity;
    public int currentLevel;
    public long lastUpdateTime;

    public RateLimitedSender(Transport<CrashlyticsReport> transport, Settings config, OnDemandCounter counter) {
        this.rate = config.onDemandUploadRatePerMinute;
        this.decayRate = config.onDemandBackoffBase;
        // The step duration setting is in seconds, so it is converted to milliseconds to match the
        // clock readings in updateLevel.
        this.intervalMillis = config.onDemandBackoffStepDurationSeconds * 1000L;
        this.transport = transport;
        this.counter = counter;
        this.startTime = SystemClock.elapsedRealtime();
        // Capacity is the per-minute rate truncated to an int, e.g. a rate of 10.7 gives a queue
        // of 10 pending tasks.
        this.capacity = (int) rate;
        this.queue = new ArrayBlockingQueue(capacity);
        this.executor = new ThreadPoolExecutor(
                1, 1, 0L, TimeUnit.MILLISECONDS, queue);
        this.currentLevel = 0;
        this.lastUpdateTime = 0L;
    }

    /**
     * Moves the backoff level by one for each whole step interval since the last change: up while
     * the queue is full, down otherwise. E.g. with 60 s steps, 130 s elapsed and a full queue,
     * level 3 becomes 5.
     */
    public final int updateLevel() {
        // The first call only starts the clock, so it sees zero elapsed time and leaves the level
        // unchanged.
        if (lastUpdateTime == 0L) {
            lastUpdateTime = System.currentTimeMillis();
        }
        long elapsed = System.currentTimeMillis() - lastUpdateTime;
        long intervals = elapsed / intervalMillis;
        int newLevel;
        if (queue.size() == capacity) {
            // Capped at 100 so the exponent in the retry delay stays bounded.
            newLevel = (int) (Math.min(100, currentLevel + (int) intervals));
        } else {
            newLevel = (int) (Math.max(0, currentLevel - (int) intervals));
        }
        if (currentLevel != newLevel) {
            currentLevel = newLevel;
            // The timestamp is reset only when the level changes, so partial intervals keep adding
            // up across calls until a whole step has passed.
            lastUpdateTime = System.currentTimeMillis();
        }
        return currentLevel;
    }

    public final void send(CrashlyticsReportWithSessionId event, TaskCompletionSource<CrashlyticsReportWithSessionId> callback) {
        event.getClass();
        String tag = "FirebaseCrashlytics";
        android.util.Log.isLoggable(tag, android.util.Log.DEBUG);
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        // Only reports sent in the first two seconds after construction ask the listener to force
        // a flush and wait for it.
        boolean isWithinTimeWindow = elapsed < 2000L;
        CrashlyticsReport payload = event.getReport();
        Event<CrashlyticsReport> wrappedEvent = Event.ofUrgent(payload);
        TransportScheduleCallback listener = new FlushCompletionListener(this, callback, isWithinTimeWindow, event);
        transport.schedule(wrappedEvent, listener);
    }

    public final class RetryTask implements Runnable {

        public final CrashlyticsReportWithSessionId event;
        public final TaskCompletionSource<CrashlyticsReportWithSessionId> callback;

        public RetryTask(CrashlyticsReportWithSessionId event, TaskCompletionSource callback) {
            this.event = event;
            this.callback = callback;
        }

        @Override
        public final void run() {
            RateLimitedSender.this.send(event, callback);
            RateLimitedSender.this.counter.resetDroppedOnDemandExceptions();
            // With a rate of 10 per minute, the base delay is 6000 ms; a decay rate of 1.2 at
            // level 2 gives 6000 × 1.44 = 8640 ms.
            double baseDelay = 60000.0 / RateLimitedSender.this.rate;
            RateLimitedSender sender = RateLimitedSender.this;
            int level = sender.updateLevel();
            double multiplier = Math.pow(sender.decayRate, level);
            // Capped at 3.6E6 ms, one hour, whatever the level.
            double delayMs = Math.min(3.6E6, baseDelay * multiplier);
            String.format(Locale.US, "%.2f", Double.valueOf(delayMs / 1000.0));
            String tag = "FirebaseCrashlytics";
            android.util.Log.isLoggable(tag, android.util.Log.DEBUG);
            try {
                // Sleeping on the single executor thread holds back the next queued task, and that
                // is what spaces uploads out.
                Thread.sleep((long) delayMs);
            } catch (InterruptedException ignored) {
            }
        }
    }
}
