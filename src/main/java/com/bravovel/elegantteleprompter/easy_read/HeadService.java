/*
 * Foreground service that floats a small head over other apps and opens a new script from it.
 * onCreate inflates the head, builds overlay layout params placed at the right edge a quarter of
 * the way down, creates the hide runnable, registers a clipboard listener and starts the
 * foreground notification. show adds the head with a grow animation and schedules hiding after 5
 * seconds. Dragging cancels that timer and moves the window within the screen; on release the hide
 * is scheduled again and EdgeSnapper glides the head to the nearer side. A tap opens
 * CreateScriptActivity with the content field as its text.
 */
package com.bravovel.elegantteleprompter.easy_read;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import kotlin.ranges.RangesKt;

import app.animation.HideEndAction;
import app.clipboard.ClipListener;
import app.runnables.HideRunnable;
import app.settings.PrefsHolder;

import app.zalvalix.ui.ForegroundNotifier;
import app.zalvalix.ui.DragCallback;


import com.bravovel.elegantteleprompter.create_script.CreateScriptActivity;
import com.bravovel.elegantteleprompter.paid.R;

import androidx.core.app.TaskStackBuilder;

public class HeadService extends Service {
    public static final int DEFAULT_ID = 0;
    /**
     * Bound to the main looper, so the hide and snap steps run on the thread that owns the head
     * view.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int screenWidth;
    public int screenHeight;
    public int headSize;
    public View headView;
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;
    /**
     * Set in show and cleared by the immediate path of hide; it keeps show from adding the view
     * twice and hide from acting when nothing is shown.
     */
    public boolean isShown;
    public HideRunnable hideRunnable;
    public ClipboardManager clipboardManager;
    public ClipListener clipListener;
    public String content;
    /**
     * Unrounded x shared by all posted EdgeSnapper steps; each new EdgeSnapper resets it.
     */
    public float snapX;

    public static void start(Context context) {
        // On Android 10 and later this returns without starting the service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return;

        var intent = new Intent(context, HeadService.class);
        // From Android 8 a background start needs startForegroundService, which obliges the
        // service to go foreground soon after; onCreate does this through ForegroundNotifier.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(context, intent);
        } else {
            context.startService(intent);
        }
    }

    public final void hide(boolean animate) {
        if (!isShown) return;

        // The animated path shrinks the head over 300 ms and hands the finish to HideEndAction;
        // the immediate path removes the view and clears isShown at once.
        if (animate) {
            headView.animate().scaleX(0).scaleY(0).setDuration(300)
                    .setInterpolator(new LinearInterpolator())
                    .withEndAction(
                            new HideEndAction(HeadService.this))
                    .start();
        } else {
            if (headView != null) {
                windowManager.removeView(headView);
            }
            isShown = false;
        }
    }

    public final void updateScreenSize() {
        headSize = getResources().getDimensionPixelSize(R.dimen.head_size);

        if (windowManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                var bounds = windowManager.getCurrentWindowMetrics().getBounds();
                screenWidth = bounds.width();
                screenHeight = bounds.height();
            } else {
                var metrics = new DisplayMetrics();
                var display = windowManager.getDefaultDisplay();
                display.getMetrics(metrics);
                screenWidth = metrics.widthPixels;
                screenHeight = metrics.heightPixels;
            }
        }
    }

    public final void moveHeadTo(int x, int y) {
        // Clamps so the whole head stays on screen: width 1080 and head size 150 allow x from 0 to
        // 930, so onCreate's request for x = screenWidth lands at 930, the right edge.
        layoutParams.x = RangesKt.coerceIn(x, 0, screenWidth - headSize);
        layoutParams.y = RangesKt.coerceIn(y, 0, screenHeight - headSize);
    }

    public final void show() {
        // Without overlay permission the feature is switched off in preferences and the service
        // stops itself rather than staying up with nothing to show.
        if (!Settings.canDrawOverlays(this)) {
            Toast.makeText(this, R.string.easy_import_permission_explanation, Toast.LENGTH_LONG)
                    .show();
            PrefsHolder.PrefsAccessor.putPref(
                    R.string.pref_import_from_clipboard_key, false);
            stopSelf();

            return;
        }

        if (isShown || windowManager == null) return;

        windowManager.addView(headView, layoutParams);

        // Starts at scale 0 so the head grows in over 300 ms.
        headView.setScaleX(0);
        headView.setScaleY(0);
        headView.animate().scaleX(1f).scaleY(1f).setDuration(300)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();

        isShown = true;
        // Auto-hide after 5 s unless a drag cancels it first.
        handler.postDelayed(hideRunnable, 5000);
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (!isShown) {
            updateScreenSize();
            return;
        }

        var params = this.layoutParams;
        // The side and relative height are read against the old size before updateScreenSize
        // replaces it: y 480 on height 1920 is 25%, which on a rotated height of 1080 becomes y
        // 270.
        var isOnTheLeftEdge = params.x <= screenWidth / 2;
        var percentageY = (float) params.y / screenHeight;

        updateScreenSize();

        var newEdgeX = isOnTheLeftEdge ? 0 : screenWidth - headView.getWidth();
        moveHeadTo(newEdgeX, (int) (percentageY * screenHeight));
        // Removing and re-adding the view applies the new params; show also posts another 5 s
        // hide.
        hide(false);
        show();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onCreate() {
        // set up the view to be shown on the screen
        super.onCreate();

        // No parent is passed because the view is added straight to the window manager.
        headView = LayoutInflater.from(this).inflate(R.layout.head, null);
        headView.setOnTouchListener(new DragCallback() {
            @Override
            public final int getWindowX() {
                return layoutParams.x;
            }

            @Override
            public final int getWindowY() {
                return layoutParams.y;
            }

            @Override
            public final void onDragStart() {
                handler.removeCallbacks(hideRunnable);
            }

            @Override
            public final void onTap() {
                // Hide the head and open the script editor
                hide(false);

                // NEW_TASK is required to start an activity from a service context; CLEAR_TOP
                // finishes anything above an editor already in the task.
                var intent = new Intent(
                        HeadService.this, CreateScriptActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("TITLE", "");
                intent.putExtra("CONTENT", content);
                // Puts any declared parent activities of the editor beneath it, so Back leads into
                // the app.
                var taskStackBuilder = TaskStackBuilder.create(HeadService.this);
                taskStackBuilder.addNextIntentWithParentStack(intent);

                // finally start the activity
                taskStackBuilder.startActivities();
            }

            @Override
            public final void onMove(int x, int y) {
                moveHeadTo(x, y);

                //Update the layout with new X, Y coordinate
                windowManager.updateViewLayout(headView, layoutParams);
            }

            @Override
            public final void onDragEnd() {
                // The same EdgeSnapper is posted with delays 0 to 149 ms, so one step runs about
                // every millisecond and the glide takes roughly 150 ms.
                final var snapSteps = 150;
                handler.postDelayed(hideRunnable, 5000);

                var edgeRunnable = new EdgeSnapper();
                for (var i = 0; i < snapSteps; i++) {
                    handler.postDelayed(edgeRunnable, i);
                }
            }
        });

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Android 8 and later require TYPE_APPLICATION_OVERLAY for overlays; NOT_FOCUSABLE leaves
        // key input with the app underneath, and TRANSLUCENT allows the head's transparent pixels.
        layoutParams = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

        updateScreenSize();
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        moveHeadTo(screenWidth, screenHeight / 4);

        hideRunnable = new HideRunnable(HeadService.this);


        // initialize the clipboard
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Without a clipboard manager no listener is registered; onDestroy checks the same null
        // before unregistering.
        if (clipboardManager != null) {
            clipListener = new ClipListener(this);
            clipboardManager.addPrimaryClipChangedListener(clipListener);
        } else {
            Toast.makeText(this, R.string.easy_import_error, Toast.LENGTH_LONG).show();
        }

        // start the foreground service
        ForegroundNotifier.start(this, HeadService.class,
                getString(R.string.feature_notification_title),
                getString(R.string.tap_to_disable), 1);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Pending hide and edge-snap steps would otherwise reach the removed head.
        handler.removeCallbacksAndMessages(null);
        hide(false);
        if (clipboardManager != null) {
            clipboardManager.removePrimaryClipChangedListener(clipListener);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // An intent carrying ACTION_STOP_SERVICE switches the feature off in preferences and ends
        // the service without a restart.
        if (intent != null && intent.getBooleanExtra("ACTION_STOP_SERVICE", false)) {
            PrefsHolder.PrefsAccessor.putPref(
                    R.string.pref_import_from_clipboard_key, false);

            stopForeground(true);
            stopSelf();

            return START_NOT_STICKY;
        }
        // START_STICKY lets the system restart the service after its process is killed, with a
        // null intent, which is why the check above tests for null.
        return START_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported.
        return null;
    }

    // runnable for snapping the head to the screen edges
    public final class EdgeSnapper implements Runnable {
        public final float stepX;

        /**
         * Resets the shared snapX to the current x and picks the nearer edge. Example: x 300 on
         * width 1080 gives stepX = -2, and 150 steps reach 0.
         */
        public EdgeSnapper() {
            snapX = layoutParams.x;
            if (snapX <= screenWidth / 2) {
                stepX = -snapX / 150;
            } else {
                // The right-edge target is screenWidth minus the head width: x 800 on width 1080
                // with a 130 px head gives stepX = 1.
                stepX = (screenWidth - snapX - headView.getWidth()) / 150;
            }
        }

        @Override
        public final void run() {
            // snapX is a float so fractional steps accumulate. Rounding happens only when writing
            // x.
            snapX += stepX;

            layoutParams.x = Math.round(snapX);
            windowManager.updateViewLayout(headView, layoutParams);
        }
    }
}
