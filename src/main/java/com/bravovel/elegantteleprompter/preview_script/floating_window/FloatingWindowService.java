/*
 * Runs the teleprompter as a floating overlay window that can be moved, resized, rotated and
 * shrunk to a small square head. onCreate reads the saved size from preferences, adds the
 * FloatingController's overlay view to the WindowManager and registers for preference changes.
 * onStartCommand loads the script text, starts the foreground notification on a first start and
 * otherwise brings the existing window back. onDestroy saves the size and removes the view. Window
 * state lives in public fields, the service hands itself to FloatingController and
 * ResizeTouchListener, and clampPosition, applyWindowFlags and updateLayout push changes in
 * layoutParams to the WindowManager.
 */
package com.bravovel.elegantteleprompter.preview_script.floating_window;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.math.MathUtils;

import app.core.ZalvalixApp;
import app.logging.AppLogger;
import app.overlay.FloatingController;
import app.overlay.ResizeTouchListener;
import app.prompter.ui.TextPager;
import app.settings.PrefsHolder;
import app.zalvalix.ui.ForegroundNotifier;
import app.zalvalix.ui.NotificationChannelHelper;
import app.zalvalix.ui.RichTextCodec;

import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.elegantteleprompter.preview_script.auto_scroll_view.AutoScrollView;
import com.bravovel.elegantteleprompter.settings.SettingsActivity;

public class FloatingWindowService extends Service implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Static flag that tells onStartCommand whether a start is the first one (notification and
     * scroll spot setup) or a repeat one (show the existing window again); it is cleared in
     * onDestroy and when the foreground start fails.
     */
    public static boolean isRunning = false;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public DisplayMetrics displayMetrics;
    public SharedPreferences prefs;
    public FloatingController controller;
    public ResizeTouchListener resizer;
    /**
     * Full window size in pixels, kept while minimized so the full size can be restored; onDestroy
     * writes these values back to preferences.
     */
    public int width;
    public int height;
    /**
     * When true, clampPosition and onConfigurationChanged size the window as a headSize square
     * instead of width by height.
     */
    public boolean minimized;
    /**
     * Side in pixels of the minimized square window, read from R.dimen.head_size in onCreate.
     */
    public int headSize;

    /**
     * Maps the display's Surface rotation constant to degrees; ROTATION_0 and any other value give
     * 0, so the result is always 0, 90, 180 or 270.
     */
    public final int getDisplayRotation() {
        int rotation = windowManager.getDefaultDisplay().getRotation();

        return switch (rotation) {
            case Surface.ROTATION_90 -> 90;
            case Surface.ROTATION_180 -> 180;
            case Surface.ROTATION_270 -> 270;
            default -> 0;
        };
    }

    /**
     * With Gravity.CENTER, x and y are offsets from the screen centre, so each is kept within
     * ±(screen − window)/2. While minimized is set, the window is bounded as a headSize square.
     * Example: screen 1080 wide, window 600 wide gives x in [-240, 240].
     */
    public final void clampPosition(int x, int y) {
        layoutParams.x = MathUtils.clamp(x, (-displayMetrics.widthPixels + (minimized ? headSize : width)) / 2, (displayMetrics.widthPixels - (minimized ? headSize : width)) / 2);
        layoutParams.y = MathUtils.clamp(y, (-displayMetrics.heightPixels + (minimized ? headSize : height)) / 2, (displayMetrics.heightPixels - (minimized ? headSize : height)) / 2);
    }

    /**
     * Changing layoutParams does not move or resize the window by itself, so this call is needed
     * after each change.
     */
    public final void updateLayout() {
        windowManager.updateViewLayout(controller.overlayView, layoutParams);
    }

    /**
     * Always adds FLAG_TOUCHABLE_WHEN_WAKING and FLAG_LAYOUT_IN_SCREEN to the requested flags, and
     * skips the window update when the result equals the current flags.
     */
    public final void applyWindowFlags(int flags) {
        flags |= WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        if (layoutParams.flags == flags) return;
        AppLogger.debug("updateWindowFlag: " + flags);
        layoutParams.flags = flags;
        updateLayout();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a rotation or other configuration change, display metrics are refreshed, the
        // window is kept inside the new screen, and its centre offset is rotated so it stays at
        // the same physical spot.
        displayMetrics = this.getResources().getDisplayMetrics();
        // The resizer minimum is 200 dp in pixels; at density 2.625 that is 525 px.
        resizer.minHeight = resizer.minWidth = (int) (displayMetrics.density * 200.0F);
        resizer.screenWidth = displayMetrics.widthPixels;
        resizer.screenHeight = displayMetrics.heightPixels;
        // While minimized the window takes the head's size; width and height keep the full window's
        // size for restoreFromHead.
        int newWidth = minimized ? headSize : width;
        int newHeight = minimized ? headSize : height;
        newWidth = MathUtils.clamp(newWidth, 0, displayMetrics.widthPixels);
        if (layoutParams != null) layoutParams.width = newWidth;
        // The stored full size is clamped separately, so a later restore from the head also fits
        // the new screen.
        width = MathUtils.clamp(width, 0, displayMetrics.widthPixels);
        newHeight = MathUtils.clamp(newHeight, 0, displayMetrics.heightPixels);
        if (layoutParams != null) layoutParams.height = newHeight;
        height = MathUtils.clamp(height, 0, displayMetrics.heightPixels);

        // Rotate the window position by the change in display rotation
        // orientationAngle must be read before it is overwritten on the next line. The delta may be
        // negative, for example 0 − 270 = −270, which gives the same sin and cos as +90.
        int rotationDelta = getDisplayRotation() - controller.orientationAngle;
        controller.orientationAngle = getDisplayRotation();
        int x = layoutParams.x;
        int y = layoutParams.y;
        // Example for a 90 degree delta: sin is 1 and cos is 0, so an offset of (100, 50) becomes
        // (50, -100) before clamping.
        double radians = (float) Math.toRadians(rotationDelta);
        int sin = (int) Math.round(Math.sin(radians));
        int cos = (int) Math.round(Math.cos(radians));
        clampPosition(y * sin + x * cos, y * cos + x * -sin);
        updateLayout();
    }

    @Override
    public final void onCreate() {
        AppLogger.debug("onCreate: Floating Window");
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Without a WindowManager no overlay can be shown, so the service stops before creating
        // anything else.
        if (windowManager == null) {
            this.stopSelf();
            return;
        }
        displayMetrics = this.getResources().getDisplayMetrics();
        prefs = ZalvalixApp.defaultPrefs;
        // The default size is 200 by 300 dp, and the saved size is clamped so it never exceeds the
        // current screen.
        width = prefs.getInt("FLOATING_WINDOW_WIDTH_KEY", (int) (200 * displayMetrics.density));
        width = MathUtils.clamp(width, 0, displayMetrics.widthPixels);
        if (layoutParams != null) layoutParams.width = width;
        height = prefs.getInt("FLOATING_WINDOW_HEIGHT_KEY", (int) (300 * displayMetrics.density));
        height = MathUtils.clamp(height, 0, displayMetrics.heightPixels);
        if (layoutParams != null) layoutParams.height = height;
        // TYPE_APPLICATION_OVERLAY is used from Android O on and TYPE_PHONE before it;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach what lies behind it, and
        // FLAG_WATCH_OUTSIDE_TOUCH still reports them as outside events.
        layoutParams = new WindowManager.LayoutParams(
                width,
                height,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        // Centre gravity makes x and y offsets from the screen centre, which clampPosition and the
        // rotation in onConfigurationChanged depend on.
        layoutParams.gravity = Gravity.CENTER;

        controller = new FloatingController(this, this);
        windowManager.addView(controller.overlayView, layoutParams);
        // A saved orientation of 0 or 1 leaves the controller as created; any other value is
        // applied.
        int savedOrientation = controller.preferences.getInt("ORIENTATION_KEY", 0);
        if (savedOrientation != 0 && savedOrientation != 1) {
            controller.setOrientation(savedOrientation);
        }
        resizer = new ResizeTouchListener(controller, this, displayMetrics);
        headSize = Math.round(getResources().getDimension(R.dimen.head_size));
        // The listener is registered last, so onSharedPreferenceChanged only runs once controller
        // and resizer exist.
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onDestroy() {
        AppLogger.debug("onDestroy: Floating Window");
        super.onDestroy();
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        // When the content is landscape, width and height are written to the opposite keys.
        prefs.edit()
                .putInt("FLOATING_WINDOW_WIDTH_KEY", controller.rotatableContent.landscape ? height : width)
                .putInt("FLOATING_WINDOW_HEIGHT_KEY", controller.rotatableContent.landscape ? width : height)
                .apply();
        // The view was added only when onCreate found a WindowManager.
        if (windowManager != null)
            windowManager.removeView(controller.overlayView);
        isRunning = false;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        AutoScrollView scrollView = controller.scrollView;
        // A change that arrives while controller.userScrolled is set is skipped once, and the flag
        // is cleared so the next change is handled.
        if (controller.userScrolled) {
            controller.userScrolled = false;
            return;
        }
        // Changes are ignored while SettingsActivity is not visible, and the two opacity keys are
        // always ignored here.
        if (!SettingsActivity.isVisible || key.equals(controller.textOpacityKey) || key.equals(controller.backgroundOpacityKey)) return;

        scrollView.updateScrollSpot();
        controller.scrollController.loadPreferences();
        scrollView.applyDeferredPadding();
        controller.keyHandler.reloadBindings();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // ACTION_KEY 10 stops the service and 11 hides the controls; a null intent, as on a sticky
        // restart, or any other value goes on to load the script.
        int startUpMode = intent != null ? intent.getIntExtra("ACTION_KEY", 0) : 0;
        if (startUpMode == 10) {
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        } else if (startUpMode == 11) {
            controller.hideControls();
            return START_STICKY;
        }
        // The script is read from the "content" preference on every start, its colours are
        // adjusted against the background colour, and the pager is rebuilt from the resulting
        // plain text.
        String content = ZalvalixApp.defaultPrefs.getString("content", "");
        TextView textView = controller.textView;
        textView.setText(RichTextCodec.enforceContrast(PrefsHolder.PrefsAccessor.getBackgroundColor(), content));
        controller.textPager = new TextPager(textView.getText().toString());
        if (!isRunning) {
            isRunning = true;
            try {
                // Notification id 2 makes the service foreground; if this fails, the service stops
                // and returns START_NOT_STICKY so it is not restarted.
                ForegroundNotifier.start(this, FloatingWindowService.class,
                        getString(R.string.notification_active_floating_window), getString(R.string.tap_to_disable),
                        2);
            } catch (Exception ex) {
                // On Android 12 and later, a blocked foreground start posts a high-priority
                // notification with id 3, and tapping it starts this service again through a
                // foreground-service PendingIntent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ex instanceof ForegroundServiceStartNotAllowedException) {
                    AppLogger.debug("ForegroundServiceStartNotAllowedException caught, showing recovery notification");
                    NotificationChannelHelper.createChannel(this, "FLOATING_WINDOW_ALERTS_CHANNEL");
                    Intent launchIntent = new Intent(this, FloatingWindowService.class);
                    PendingIntent pendingIntent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        pendingIntent = PendingIntent.getForegroundService(this, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        pendingIntent = PendingIntent.getService(this, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    }
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "FLOATING_WINDOW_ALERTS_CHANNEL");
                    builder.setContentTitle(getString(R.string.floating_window_closed));
                    builder.setContentText(getString(R.string.tap_to_restore_floating_window));
                    builder.setSmallIcon(R.drawable.app_icon_no_background);
                    builder.setContentIntent(pendingIntent);
                    builder.setAutoCancel(true);
                    builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                    Notification notification = builder.build();
                    NotificationManager notifManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    if (notifManager != null) notifManager.notify(3, notification);
                }
                AppLogger.logException(ex);
                isRunning = false;
                stopSelf();
                return START_NOT_STICKY;
            }
            if (intent != null) {
                // Missing extras give -1 for both scroll spot values; the deferred padding is
                // applied only after both are set.
                int scrollSpotOffset = intent.getIntExtra("SCROLL_SPOT_OFFSET", -1);
                int scrollSpotTopSpace = intent.getIntExtra("SCROLL_SPOT_TOP_SPACE", -1);
                AutoScrollView scrollView = controller.playPauseHelper.scrollView;
                scrollView.setScrollSpotOffset(scrollSpotOffset);
                scrollView.setScrollSpotTopSpace(scrollSpotTopSpace);
                controller.scrollView.applyDeferredPadding();
            }
            if (!ZalvalixApp.defaultPrefs.getBoolean("USED_FLOATING_BEFORE", false)) {
                prefs.edit().putBoolean("USED_FLOATING_BEFORE", true).apply();
            }
        } else {
            // A repeat start while running shows the controls, restores the window from its head
            // form and scrolls to half the view height.
            controller.showControls();
            controller.restoreFromHead();
            controller.scrollView.scrollTo(0, controller.scrollView.getHeight() / 2);
        }
        return START_STICKY;
    }
}
