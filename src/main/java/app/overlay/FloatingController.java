/*
 * Builds the floating prompter window's view tree, wires its controls, and then serves as the
 * PreviewController that key handling and the listeners call. The constructor looks up the child
 * views in an OverlayView and creates the scroll, seek bar and playback helpers. It attaches one
 * shared DragTouchListener to the top bar and to the header buttons except the menu back button.
 * Window state is split between fields here (controlsVisible, showingOpacityMenu) and the service
 * (minimized, width, height, layoutParams). minimizeToHead, restoreFromHead and setOrientation
 * update the two together and then call updateLayout.
 */
package app.overlay;

import android.content.SharedPreferences;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.core.math.MathUtils;

import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.elegantteleprompter.preview_script.auto_scroll_view.AutoScrollView;
import com.bravovel.elegantteleprompter.preview_script.floating_window.FloatingWindowService;
import com.bravovel.elegantteleprompter.preview_script.floating_window.RotatedConstraintLayout;

import app.core.ZalvalixApp;
import app.input.KeyHandler;
import app.labels.SwitchClickListener;
import app.preview.PreviewController;
import app.prompter.ui.PlaybackController;
import app.prompter.ui.PrompterViewController;
import app.prompter.ui.ScrollSeekBarBinder;
import app.prompter.ui.TextPager;
import app.scriptlist.ClickDispatcher;
import app.settings.PrefsHolder;
import kotlin.math.MathKt;
import res.Strings;

public final class FloatingController implements PreviewController {

    public final FloatingWindowService context;
    public final KeyHandler keyHandler;
    public final OverlayView overlayView;
    public final AutoScrollView scrollView;
    public final TextView textView;
    public final PlaybackController playPauseHelper;
    public final RotatedConstraintLayout rotatableContent;
    public final View headIcon;
    public final SeekBar textOpacitySeek;
    public final SeekBar backgroundOpacitySeek;
    public final PrompterViewController scrollController;
    public final String textOpacityKey;
    public final String backgroundOpacityKey;
    public final Group floatingMenuItems;
    public final Group opacityMenu;
    public final Group controlGroup;
    public final FloatingWindowService service;
    /**
     * Decides which menu group showControls and hideControls toggle alongside controlGroup.
     */
    public boolean showingOpacityMenu = false;
    /**
     * Starts true and guards showControls and hideControls, so repeated calls to either do
     * nothing.
     */
    public boolean controlsVisible = true;
    public TextPager textPager;
    /**
     * Set to true by changes to text size, scroll speed and opacity.
     */
    public boolean userScrolled;
    /**
     * Starts as the display rotation reported by the service.
     */
    public int orientationAngle;
    public final SharedPreferences preferences;


    public FloatingController(FloatingWindowService context,
                              FloatingWindowService floatingWindowService) {
        this.context = context;
        this.preferences = ZalvalixApp.defaultPrefs;
        textOpacityKey = context.getString(R.string.text_opacity_key);
        backgroundOpacityKey = context.getString(R.string.background_opacity_key);
        service = floatingWindowService;

        // Created before the ControllerKeyListener, which forwards key events to it.
        keyHandler = new KeyHandler(context, this);

        ControllerHolder holder = new ControllerHolder(this);
        ControllerKeyListener keyListener = new ControllerKeyListener(this);

        // The service context is wrapped in the app theme so that themed attributes resolve when
        // the overlay's views are built.
        overlayView = new OverlayView(new ContextThemeWrapper(context, R.style.AppTheme), holder, keyListener);
        // Lets the view take focus so key events can reach ControllerKeyListener.
        overlayView.setFocusableInTouchMode(true);

        rotatableContent = overlayView.findViewById(R.id.rotatable_content);

        scrollView = overlayView.findViewById(R.id.fullscreen_content);

        textView = overlayView.findViewById(R.id.text);
        controlGroup = overlayView.findViewById(R.id.control_group);
        textOpacitySeek = overlayView.findViewById(R.id.text_opacity_level);
        backgroundOpacitySeek = overlayView.findViewById(R.id.background_opacity_level);

        ImageView rotateButton = overlayView.findViewById(R.id.orientation_button);

        scrollController = new PrompterViewController(context, scrollView, null, null, textOpacitySeek,
                backgroundOpacitySeek);

        new ScrollSeekBarBinder(this, overlayView.findViewById(R.id.scroll_progress), scrollView,
                overlayView.findViewById(R.id.current_time), overlayView.findViewById(R.id.duration));

        playPauseHelper = new PlaybackController(context, this, scrollController, scrollView, overlayView.findViewById(R.id.play_pause_button));
        scrollController.loadPreferences();

        overlayView.findViewById(R.id.increase_button).setOnClickListener(this::increaseScrollSpeed);
        overlayView.findViewById(R.id.decrease_button).setOnClickListener(this::decreaseScrollSpeed);

        floatingMenuItems = overlayView.findViewById(R.id.floating_window_menu_items);
        opacityMenu = overlayView.findViewById(R.id.opacity_controls_menu);

        orientationAngle = service.getDisplayRotation();


        // A single listener serves every header view. Its per-gesture fields are reset on each
        // ACTION_DOWN.
        DragTouchListener dragListener = new DragTouchListener();
        dragListener.controller = this;
        dragListener.service = service;

        View topBackground = overlayView.findViewById(R.id.top_background);

        topBackground.setOnTouchListener(dragListener);

        AppCompatImageView closeButton = overlayView.findViewById(R.id.close_button);
        AppCompatImageView fullscreenButton = overlayView.findViewById(R.id.fullscreen_button);
        AppCompatImageView minimizeButton = overlayView.findViewById(R.id.minimize_button);
        AppCompatImageView opacityButton = overlayView.findViewById(R.id.opacity_button);
        AppCompatImageView settingsButton = overlayView.findViewById(R.id.settings_button);
        AppCompatImageView menuBackButton = overlayView.findViewById(R.id.floating_window_back_button);

        // The buttons get both listeners. DragTouchListener calls performClick when no drag
        // happened, so these click listeners still run.
        closeButton.setOnTouchListener(dragListener);

        closeButton.setOnClickListener(new CloseClickListener(this));
        fullscreenButton.setOnTouchListener(dragListener);
        fullscreenButton.setOnClickListener(new FullscreenClickListener(this));

        opacityButton.setOnTouchListener(dragListener);
        opacityButton.setOnClickListener(new ClickDispatcher(1, this));
        settingsButton.setOnTouchListener(dragListener);
        settingsButton.setOnClickListener(new SettingsClickListener(this));

        // The menu back button gets only a click listener, so it cannot drag the window.
        menuBackButton.setOnClickListener(new MenuBackClickListener(this));

        rotateButton.setOnTouchListener(dragListener);
        rotateButton.setOnClickListener(new SwitchClickListener(1, this));

        minimizeButton.setOnTouchListener(dragListener);
        minimizeButton.setOnClickListener(new MinimizeClickListener(this));

        SeekBar.OnSeekBarChangeListener opacityListener = new OpacitySeekListener(this);

        textOpacitySeek.setOnSeekBarChangeListener(opacityListener);
        backgroundOpacitySeek.setOnSeekBarChangeListener(opacityListener);

        headIcon = overlayView.findViewById(R.id.head_icon);
        // While minimized, the head icon moves the window through HeadTouchListener and restores
        // the full window on tap.
        headIcon.setOnTouchListener(new HeadTouchListener(this));

    }

    /**
     * Returns true when playback starts and false when it stops. Starting first restores the full
     * window and hides the controls.
     */
    @Override
    public final boolean togglePlayback() {
        if (scrollView.scrolling) {
            stopScrolling();
            return false;
        }
        restoreFromHead();
        playPauseHelper.play();
        hideControls();
        return true;
    }

    @Override
    public final void scrollToPreviousSpot() {
        // Does nothing until textPager is set. A return of -1 means there is no earlier page
        // offset to jump to.
        if (textPager != null) {
            int scrollY = scrollView.getScrollY();
            int nextTop = textPager.findPrevPageOffset(scrollY, textView.getLayout(), textView.getPaddingTop(), scrollController.getFocusHeight());
            if (nextTop != -1) {
                scrollView.smoothScrollTo(0, nextTop);
            }
        }
    }

    @Override
    public final void startTemporarySpeed() {
        // The stored temporary speed is a float, with its default parsed from a string resource,
        // and is rounded to an integer level. For example, 2.6 becomes level 3. endTemporarySpeed
        // puts back the normal speed.
        int speedLevel = MathKt.roundToInt(((Number) PrefsHolder.PrefsAccessor.getPref(R.string.pref_tmp_speed_key,
                Float.parseFloat(Strings.getString(R.string.tmp_speed_default_value)))).floatValue());
        scrollController.scrollView.applySpeedLevel(speedLevel);
    }

    @Override
    public final boolean togglePlaybackAndControls() {
        // Same as togglePlayback, except that stopping also brings the controls back.
        if (scrollView.scrolling) {
            stopScrolling();
            showControls();
            return false;
        }
        restoreFromHead();
        playPauseHelper.play();
        hideControls();
        return true;
    }

    @Override
    public final void increaseTextSize() {
        // The scroll spot is captured before the text is scaled, and the deferred padding is
        // applied after the text is saved. Each step is a factor of 1.1, so 20 becomes 22.
        userScrolled = true;
        scrollView.updateScrollSpot();

        scrollController.scaleTextSize(1.1F);
        scrollController.saveTextSize();
        scrollView.applyDeferredPadding();
    }

    @Override
    public final void scrollToTop() {
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public final void onEndOfText() {
        // Resets to the top first, so the loop case plays from the start. The non-loop case leaves
        // the text at the top with the play icon showing.
        playPauseHelper.scrollView.scrollTo(0, 0);
        // Start over from the top when looping, otherwise stop and show the controls
        if (playPauseHelper.controls.loop) {
            playPauseHelper.play();
            return;
        }
        playPauseHelper.playButton.setImageDrawable(playPauseHelper.playIcon);
        showControls();
    }

    @Override
    public final void pageUp() {
        // Scrolls a fixed 300 pixels up. pageDown scrolls the same distance down.
        scrollView.smoothScrollBy(0, -300);
    }

    @Override
    public final void pageDown() {
        scrollView.smoothScrollBy(0, 300);
    }

    @Override
    public void increaseScrollSpeed(View v) {
        userScrolled = true;
        // Proportional speed is used only when the rotated content is not landscape.
        boolean isProportionalSpeed = !rotatableContent.landscape;
        AutoScrollView scrollView = playPauseHelper.scrollView;
        // The level applied by applySpeedLevel, not the requested level, is what gets passed on to
        // setScrollSpeed.
        int level = scrollView.applySpeedLevel(scrollView.speedLevel + 1);
        playPauseHelper.setScrollSpeed(level, isProportionalSpeed);
    }

    @Override
    public final void stopScrolling() {
        AutoScrollView scrollView = playPauseHelper.scrollView;
        // Returns early when already stopped, so repeated calls do not reset the button icon
        // again.
        if (!scrollView.scrolling) {
            return;
        }
        scrollView.scrolling = false;
        playPauseHelper.playButton.setImageDrawable(playPauseHelper.playIcon);
    }

    @Override
    public final void scrollToNextSpot() {
        if (textPager != null) {
            int scrollY = scrollView.getScrollY();
            // Mirrors scrollToPreviousSpot. A return of -1 means no later page offset exists.
            int nextTop = textPager.findNextPageOffset(scrollY, textView.getLayout(), textView.getPaddingTop(), scrollController.getFocusHeight());
            if (nextTop != -1) {
                scrollView.smoothScrollTo(0, nextTop);
            }
        }
    }

    @Override
    public final void toggleControls() {
        if (controlsVisible) {
            hideControls();
        } else {
            showControls();
        }
    }

    @Override
    public final void decreaseTextSize() {
        userScrolled = true;
        scrollView.updateScrollSpot();
        // Scales by 0.9, so 20 becomes 18. This is not the exact inverse of 1.1, since one step up
        // and one step down leaves 0.99 of the size.
        scrollController.scaleTextSize(0.9F);
        scrollController.saveTextSize();
        scrollView.applyDeferredPadding();
    }

    @Override
    public final void endTemporarySpeed() {
        scrollController.applyScrollSpeed();
    }

    @Override
    public void decreaseScrollSpeed(View v) {
        userScrolled = true;
        boolean isProportionalSpeed = !rotatableContent.landscape;
        AutoScrollView scrollView = playPauseHelper.scrollView;
        int level = scrollView.applySpeedLevel(scrollView.speedLevel - 1);
        playPauseHelper.setScrollSpeed(level, isProportionalSpeed);
    }

    public final void hideControls() {
        if (!controlsVisible) return;

        controlGroup.setVisibility(View.GONE);

        // Only the menu group currently in use is hidden. The other group is already gone.
        if (showingOpacityMenu) {
            opacityMenu.setVisibility(View.GONE);
        } else {
            floatingMenuItems.setVisibility(View.GONE);
        }

        controlsVisible = false;
    }

    public final void minimizeToHead() {
        // Stops playback before hiding the text. The stored service width and height are left
        // untouched, so restoreFromHead can bring them back.
        stopScrolling();
        rotatableContent.setVisibility(View.GONE);
        headIcon.setVisibility(View.VISIBLE);

        // service.minimized is set here and cleared in restoreFromHead, so the size
        // is never shrunk twice.
        if (service.minimized) {
            return;
        }
        service.minimized = true;
        // Shrink the window to the size of the head icon
        WindowManager.LayoutParams params = service.layoutParams;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        service.updateLayout();
    }

    public final void setOrientation(int angle) {
        // True when the angle changes by an odd multiple of 90. From 0 to 90 gives 1 % 2 == 1, so
        // width and height swap. From 0 to 180, or from 90 to 270, gives 2 % 2 == 0, so they do
        // not.
        boolean widthHeightSwapped = Math.abs(angle - rotatableContent.getAngle()) / 90 % 2 == 1;

        // Any angle other than 0, including 180, counts as landscape for the speed calculation.
        rotatableContent.landscape = angle != 0;
        rotatableContent.angle = angle;

        // True for quarter turns. For 0 and 180 the translation offsets are cleared before
        // rotating.
        boolean rotated = angle != 0 && angle != 180;
        rotatableContent.rotated = rotated;

        if (rotated) {
            rotatableContent.setRotation(angle);
        } else {
            rotatableContent.setTranslationX(0F);
            rotatableContent.setTranslationY(0F);
            rotatableContent.setRotation(angle);
        }

        if (widthHeightSwapped) {
            // Swap the window's width and height, kept within the screen
            boolean headShown = service.minimized;
            // oldWidth is captured before width is overwritten. While minimized, both sides
            // use headSize.
            int oldWidth = headShown ? service.headSize : service.width;
            // For example, a 600×400 window on a 1080×2340 screen turned from 0 to 90 becomes 400
            // wide and 600 high, each side clamped to the screen.
            int width = service.width = MathUtils.clamp(headShown ? service.headSize : service.height,
                    0, service.displayMetrics.widthPixels);
            WindowManager.LayoutParams widthParams = service.layoutParams;
            if (widthParams != null) {
                widthParams.width = width;
            }
            int height = service.height = MathUtils.clamp(oldWidth, 0, service.displayMetrics.heightPixels);
            WindowManager.LayoutParams heightParams = service.layoutParams;
            if (heightParams != null) {
                heightParams.height = height;
            }
            service.updateLayout();
        }
    }

    public final void showControls() {
        if (controlsVisible) return;

        controlGroup.setVisibility(View.VISIBLE);

        if (showingOpacityMenu) {
            opacityMenu.setVisibility(View.VISIBLE);
        } else {
            floatingMenuItems.setVisibility(View.VISIBLE);
        }

        controlsVisible = true;
    }

    // Shows the full window again after it was minimized to the head icon
    public final void restoreFromHead() {
        // Visibility is reset on every call. Only the size restore is guarded by minimized.
        rotatableContent.setVisibility(View.VISIBLE);
        headIcon.setVisibility(View.GONE);

        if (!service.minimized) {
            return;
        }
        service.minimized = false;
        WindowManager.LayoutParams params = service.layoutParams;
        // Restores the size saved in width and height, then passes the current
        // position through clampPosition again for the larger window.
        params.width = service.width;
        params.height = service.height;
        service.clampPosition(params.x, params.y);
        service.updateLayout();
    }
}
