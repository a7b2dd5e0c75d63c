/*
 * Lazily builds one process-wide pair of executors: a single background thread that runs submitted
 * work one task at a time in submission order, and an executor that posts runnables to the main
 * thread's Looper. Callers reach both through getInstance.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutors {

    /**
     * Volatile, so a thread that sees a non-null instance in the unlocked check also sees its
     * fully built fields.
     */
    public static volatile AppExecutors instance;
    public static final Object lock = new Object();

    public final Executor executor;
    public final MainThreadExecutor mainThreadExecutor;

    public static final class MainThreadExecutor implements Executor {

        public Handler handler;

        @Override
        public final void execute(Runnable command) {
            handler.post(command);
        }
    }

    public AppExecutors(ExecutorService executor,
                        MainThreadExecutor mainThreadExecutor) {
        this.executor = executor;
        this.mainThreadExecutor = mainThreadExecutor;
    }

    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // One thread, so work submitted here runs strictly one task after another.
                    final ExecutorService executor = Executors.newSingleThreadExecutor();
                    final MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();
                    mainThreadExecutor.handler
                            = new Handler(Looper.getMainLooper());
                    instance = new AppExecutors(executor, mainThreadExecutor);
                }
            }
        }
        return instance;
    }
}
