/*
 * Runs the full-screen preview of a teleprompter script. onCreate finds the views and builds the
 * toolbar, display, playback and key controllers around one AutoScrollView. It then picks where
 * the script comes from: a database LiveData kept in the view model for a stored script, or a
 * PreviewLoadTask that reads preferences for anything else. Playback state lives in
 * scrollView.scrolling, and the keep-screen-on flag and play icon are set or cleared with it.
 * onPause either writes the current display values as this script's own settings or deletes them,
 * depending on the specific-settings menu item. Subclasses supply openFloatingWindow.
 */
package app.preview;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.core.AppExecutors;
import app.core.BaseActivity;
import app.core.ZalvalixApp;
import app.core.WindowHelper;
import app.input.KeyHandler;
import app.overlay.OverlayPermissionHelper;
import app.prompter.ui.DatabaseWriteTask;
import app.prompter.ui.DispatchRunnable;
import app.prompter.ui.PlaybackController;
import app.prompter.ui.PrompterViewController;
import app.prompter.ui.ScrollSeekBarBinder;
import app.prompter.ui.SettingsDeleteTask;
import app.prompter.ui.TextPager;
import app.script.store.DisplaySettings;
import app.script.store.Script;
import app.settings.PrefsHolder;
import app.zalvalix.ui.RichTextCodec;
import hotchemi.android.rate.AppRate;
import kotlin.math.MathKt;
import res.Strings;

import com.bravovel.elegantteleprompter.create_script.CreateScriptActivity;
import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.elegantteleprompter.preview_script.auto_scroll_view.AutoScrollView;
import com.bravovel.elegantteleprompter.preview_script.floating_window.FloatingWindowService;
import com.bravovel.elegantteleprompter.settings.SettingsActivity;
import com.bravovel.elegantteleprompter.settings.font.FontActivity;

/**
 * Most lifecycle and controller callbacks are final here; a subclass must provide
 * openFloatingWindow and may override the few non-final ones.
 */
public abstract class AbstractPreviewActivity extends BaseActivity
        implements PreviewController, AutoScrollView.OnEndOfTextListener, ToolbarCallbacks {

    /**
     * Obtained from ViewModelProvider, so it outlives activity recreation and the LiveData sources
     * stored in it are reused instead of being created again.
     */
    public PreviewViewModel viewModel;

    /**
     * Used only to build the rate prompt in togglePlaybackAndControls; onDestroy sets it to null.
     */
    public ContextThemeWrapper themedContext;

    public TextView textView;

    public ToolbarController toolbarController;
    public PlaybackController playbackController;
    public PrompterViewController displayController;
    /**
     * While this is null, scrollToPreviousSpot and scrollToNextSpot return without scrolling.
     */
    public TextPager scrollSpotCalculator;
    public SharedPreferences prefs;
    public OverlayPermissionHelper overlayController;
    public KeyHandler keyHandler;

    public AutoScrollView scrollView;

    /**
     * Its checked state at onPause decides whether the display values are saved for this script or
     * the saved row is deleted.
     */
    public MenuItem specificSettingsItem;
    /**
     * The stored per-script settings row, or null if there is none; onPause inserts a new row when
     * null and updates this one otherwise.
     */
    public DisplaySettings savedSettings;
    /**
     * While false, onCreateOptionsMenu leaves the specific-settings item's visibility and check
     * state as inflated.
     */
    public boolean menuReady;
    /**
     * When true, onStart reloads display preferences; onPause always sets it, and onCreate sets it
     * depending on the script source.
     */
    public boolean autoStartPending;

    /**
     * Set only by a pause that is not finishing; onResume then reapplies the scroll view's
     * deferred padding.
     */
    public boolean wasPaused;
    public int scriptId;
    public int parentKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowHelper.apply(this);
        setContentView(R.layout.activity_preview);

        // If the floating-window service is already running, it is sent an ACTION_KEY command
        // before this screen builds its own views.
        if (FloatingWindowService.isRunning) {
            Intent serviceIntent = new Intent(this, FloatingWindowService.class);
            serviceIntent.putExtra("ACTION_KEY", 10);
            startService(serviceIntent);
        }

        Intent intent = getIntent();
        // Defaults are -1 for parent_key and 0 for script_id; throughout this class a scriptId of
        // 0 or less means there is no stored script.
        parentKey = intent.getIntExtra("parent_key", -1);
        scriptId = intent.getIntExtra("script_id", 0);

        Toolbar toolbar = findViewById(R.id.preview_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        AutoScrollView scrollContent = findViewById(R.id.fullscreen_content);
        scrollView = scrollContent;

        textView = findViewById(R.id.text);
        View controlsContainer = findViewById(R.id.fullscreen_content_controls);
        // actionBar may be null here, and toggleControls checks for that before hiding it.
        toolbarController = new ToolbarController(actionBar, scrollContent, controlsContainer);
        prefs = ZalvalixApp.defaultPrefs;

        ImageView dimUp = findViewById(R.id.dim_up);
        ImageView dimDown = findViewById(R.id.dim_down);
        displayController = new PrompterViewController(
                this, scrollContent, dimUp, dimDown, null, null);

        SeekBar seekBar = findViewById(R.id.scroll_progress);
        TextView currentTimeText = findViewById(R.id.current_time);
        TextView totalTimeText = findViewById(R.id.duration);
        new ScrollSeekBarBinder(
                this, seekBar, scrollContent, currentTimeText, totalTimeText);

        ImageView toggleButton = findViewById(R.id.play_pause_button);
        playbackController = new PlaybackController(
                this, this, displayController, scrollContent, toggleButton);

        keyHandler = new KeyHandler(this, this);

        viewModel = new ViewModelProvider(this).get(PreviewViewModel.class);

        // Missing extras pass -1 straight through to the scroll view for both values.
        int scrollSpotOffset = intent.getIntExtra("SCROLL_SPOT_OFFSET", -1);
        int scrollSpotTopSpace = intent.getIntExtra("SCROLL_SPOT_TOP_SPACE", -1);
        playbackController.scrollView.setScrollSpotOffset(scrollSpotOffset);
        playbackController.scrollView.setScrollSpotTopSpace(scrollSpotTopSpace);

        LiveData<Script> scriptSource;
        // The database path needs a positive id and a parentKey other than 2 or 4. For example,
        // parentKey 2 with scriptId 5 still reads from preferences. The database query is created
        // once and kept in the view model.
        if (parentKey != 2 && parentKey != 4 && scriptId > 0) {
            PreviewViewModel model = viewModel;
            scriptSource = model.scriptLiveData;
            if (scriptSource == null) {
                scriptSource = model.database.scriptDao().observeScriptById(scriptId);
                model.scriptLiveData = scriptSource;
            }
        } else {
            scriptSource = viewModel.scriptLiveData;
            if (scriptSource == null) {
                // Content that is not a stored script is read from the preferences
                MutableLiveData<Script> transientContent = new MutableLiveData<>();
                scriptSource = transientContent;
                // The LiveData gets its value later, after the background read, and the observer
                // registered below fires then. This LiveData is not stored in the view model, so
                // each onCreate reads the preferences again.
                AppExecutors.getInstance().executor.execute(new PreviewLoadTask(transientContent));
            }
        }
        scriptSource.observe(this, new ScriptObserver(this));

        // With no stored script there are no per-script settings to query, so the menu is ready at
        // once and onStart loads preferences.
        if (scriptId <= 0) {
            menuReady = true;
            autoStartPending = true;
        } else {
            PreviewViewModel model = viewModel;
            LiveData<DisplaySettings> settingsSource = model.settingsLiveData;
            if (settingsSource == null) {
                settingsSource = model.database.settingsDao().observeSettingsByScript(scriptId);
                model.settingsLiveData = settingsSource;
            }
            // On a fresh view model isFirstLoad is true, so autoStartPending starts false and
            // onStart skips loadPreferences.
            autoStartPending = !viewModel.isFirstLoad;
            settingsSource.observe(this, new SettingsObserver(this));
        }

        // The guide defaults to shown until SHOW_FLOATING_GUIDE_KEY is stored as false; the hide
        // timer is reset before it appears.
        boolean showGuide = prefs.getBoolean("SHOW_FLOATING_GUIDE_KEY", true);
        if (showGuide) {
            toolbarController.resetHideTimer();
            View guideScreen = findViewById(R.id.floating_window_guide_screen);
            guideScreen.setVisibility(View.VISIBLE);
            Button gotItButton = guideScreen.findViewById(R.id.floating_guide_got_it_button);
            gotItButton.setOnClickListener(new GuideGotItListener(this, guideScreen));
        }

        DragTouchListener dragListener = new DragTouchListener(this);
        findViewById(R.id.drag_icon).setOnTouchListener(dragListener);

        overlayController = new OverlayPermissionHelper(this, this);
        themedContext = new ContextThemeWrapper(this, R.style.ThemeOverlay_AppTheme_PrimaryToSecondary);
        // Restarts the auto-hide countdown after setup, so the controls start out visible and then
        // hide.
        toolbarController.resetHideTimer();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Key bindings are read again each time the activity starts, not only in onCreate.
        keyHandler.reloadBindings();
        if (autoStartPending) {
            displayController.loadPreferences();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clears the markup that openSettings left for FontActivity, once this screen is back in
        // front.
        FontActivity.previewText = "";
        if (wasPaused) {
            scrollView.applyDeferredPadding();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops on every pause, and autoStartPending makes the next onStart reload
        // display preferences.
        stopScrolling();
        autoStartPending = true;
        if (specificSettingsItem != null && specificSettingsItem.isChecked()) {
            // Store the current display values as this script's own settings
            PrompterViewController display = displayController;
            DisplaySettings settings = savedSettings;
            int id = scriptId;
            // Values are stored as ints. Line spacing 1.25 becomes 5, a 48 px text at density 2.0
            // becomes 24, width 0.8 becomes 80, and focus 0.35 becomes 35.
            int lineSpacing = Math.round(display.lineSpacing * 4.0f);
            int speedLevel = display.scrollView.getSpeedLevel();
            int textSize = Math.round(display.textView.getTextSize() / display.density);
            int widthPercent = Math.round(display.widthFraction * 100.0f);
            int focusPercent = Math.round(display.focusFraction * 100.0f);
            // With no saved row, a new one is inserted and tagged with this script's id. Otherwise
            // the existing row's fields are overwritten with the values above and handed to
            // DispatchRunnable.
            if (settings == null) {
                DisplaySettings newSettings = new DisplaySettings(lineSpacing, speedLevel, textSize, widthPercent, focusPercent);
                newSettings.cachedId = id;
                AppExecutors.getInstance().executor.execute(new DatabaseWriteTask(newSettings));
            } else {
                settings.fontSize = lineSpacing;
                settings.scrollSpeed = speedLevel;
                settings.textColor = textSize;
                settings.backgroundColor = widthPercent;
                settings.margin = focusPercent;
                AppExecutors.getInstance().executor.execute(new DispatchRunnable(0, settings));
            }
        } else if (savedSettings != null) {
            AppExecutors.getInstance().executor.execute(new SettingsDeleteTask(savedSettings));
        }
        // When finishing, the scroll spot is not recorded and wasPaused stays unchanged.
        if (!isFinishing()) {
            scrollView.updateScrollSpot();
            wasPaused = true;
        }
    }

    @Override
    public final void onDestroy() {
        themedContext = null;
        // Clears the scrolling flag before the views are torn down.
        scrollView.scrolling = false;
        super.onDestroy();
    }

    @Override
    public final boolean togglePlayback() {
        // Returns false after stopping. It returns true after asking startScrolling to begin,
        // whether or not play() actually started.
        if (scrollView.scrolling) {
            stopScrolling();
            return false;
        }
        startScrolling();
        return true;
    }

    @Override
    public void onInsetsApplied(Insets insets) {
        // The toolbar takes the top, left and right insets, while the scroll view takes only the
        // side insets.
        View toolbar = findViewById(R.id.preview_toolbar);
        if (toolbar != null) {
            toolbar.setPadding(insets.left, insets.top, insets.right, 0);
        }
        View controls = findViewById(R.id.fullscreen_content_controls);
        if (controls != null) {
            ToolbarController controller = toolbarController;
            // The bottom inset applies only while the controls are visible. For example, a 48 px
            // inset gives padding 0 when hidden and 48 when shown; toggleControls calls
            // requestApplyInsets so this gets recalculated.
            int padding = (controller != null && !controller.visible) ? 0 : insets.bottom;
            controls.setPadding(insets.left, 0, insets.right, padding);
        }
        if (scrollView != null) {
            scrollView.setPadding(insets.left, 0, insets.right, 0);
        }
        View dragIcon = findViewById(R.id.drag_icon);
        if (dragIcon != null) {
            // Assumes the drag icon's parent gives it margin layout params, or the cast fails.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) dragIcon.getLayoutParams();
            lp.leftMargin = insets.left;
            lp.rightMargin = insets.right;
            dragIcon.setLayoutParams(lp);
        }
        View guideScreen = findViewById(R.id.floating_window_guide_screen);
        if (guideScreen != null) {
            guideScreen.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_preview, menu);
        // Kept so onPause can read whether it is checked.
        specificSettingsItem = menu.findItem(R.id.action_specific_settings);
        // A stored script opens in the editor.
        menu.findItem(R.id.action_edit).setVisible(scriptId > 0);
        // Until menuReady, the item keeps its inflated visibility and check state.
        if (menuReady) {
            boolean hasScript = scriptId > 0;
            boolean hasSettings = savedSettings != null;
            specificSettingsItem.setVisible(hasScript);
            specificSettingsItem.setChecked(hasSettings);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        if (itemId == R.id.action_settings) {
            openSettings(null);
            return true;
        }
        if (itemId == R.id.action_specific_settings) {
            // Turning the item on shows an explanation dialog unless NO_SPECIFIC_SETTINGS_HELP is
            // set. The check state flips right away either way, and nothing is saved until
            // onPause.
            boolean wasChecked = item.isChecked();
            if (!wasChecked) {
                boolean helpDismissed = prefs.getBoolean("NO_SPECIFIC_SETTINGS_HELP", false);
                if (!helpDismissed) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                    View dialogView = getLayoutInflater().inflate(R.layout.dialog_specific_settings, null);
                    builder.setView(dialogView);
                    builder.setPositiveButton(R.string.ok, new SpecificSettingsOkListener(this, dialogView));
                    builder.create().show();
                }
            }
            item.setChecked(!wasChecked);
            return true;
        }
        if (itemId == R.id.action_edit) {
            startActivity(new Intent(this, CreateScriptActivity.class).putExtra("script_id", scriptId));
            return true;
        }
        // There is no return here, so after opening the floating window the call falls through to
        // super.
        if (itemId == R.id.action_floating_window) {
            openFloatingWindow();
        }
        return super.onOptionsItemSelected(item);
    }

    public abstract void openFloatingWindow();

    public final void startScrolling() {
        // Only if play() reports a start does the screen stay on and the controls hide task get
        // rescheduled to run 100 ms later.
        if (playbackController.play()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            ToolbarController controller = toolbarController;
            Handler handler = controller.handler;
            HideControlsTask hideTask = controller.hideRunnable;
            handler.removeCallbacks(hideTask);
            handler.postDelayed(hideTask, 100L);
        }
    }

    @Override
    public final void stopScrolling() {
        PlaybackController playback = playbackController;
        // Does nothing when already stopped. Otherwise it clears the flag, shows the play icon and
        // lets the screen turn off again.
        if (!playback.scrollView.scrolling) {
            return;
        }
        playback.scrollView.scrolling = false;
        playback.playButton.setImageDrawable(playback.playIcon);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public final void startFloatingWindow() {
        overlayController.startService();
    }

    @Override
    public final void endTemporarySpeed() {
        displayController.applyScrollSpeed();
    }

    @Override
    public final void onEndOfText() {
        PlaybackController playback = playbackController;
        // Always rewinds to the top. With loop on, it plays again and leaves the keep-screen-on
        // flag set; otherwise it resets the icon, clears the flag and shows the controls.
        playback.scrollView.scrollTo(0, 0);
        if (playback.controls.loop) {
            playback.play();
            return;
        }
        playback.playButton.setImageDrawable(playback.playIcon);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        toolbarController.showControls();
    }

    public void openSettings(View view) {
        CharSequence text = textView.getText();
        String markupString;
        // Styled text is turned into markup by RichTextCodec so FontActivity can show it with its
        // styling; plain text is passed as is.
        if (text instanceof Spanned) {
            markupString = RichTextCodec.toMarkup((Spanned) text);
        } else {
            markupString = text.toString();
        }
        FontActivity.previewText = markupString;
        startActivity(new Intent(this, SettingsActivity.class));
    }

    @Override
    public final void toggleControls() {
        ToolbarController controller = toolbarController;
        // Hiding sets the action bar and controls away and marks them not visible, then requests
        // insets so onInsetsApplied drops the bottom padding to 0.
        if (controller.visible) {
            View toolbar = controller.controls;
            ActionBar actionBar = controller.actionBar;
            if (actionBar != null) {
                actionBar.hide();
            }
            toolbar.setVisibility(View.GONE);
            controller.visible = false;
            controller.resetHideTimer();
            ViewCompat.requestApplyInsets(toolbar);
            return;
        }
        controller.showControls();
    }

    @Override
    public final void pageUp() {
        // Paging moves a fixed 300 px, whatever the text size.
        scrollView.smoothScrollBy(0, -300);
    }

    @Override
    public final void pageDown() {
        scrollView.smoothScrollBy(0, 300);
    }

    @Override
    public final void scrollToTop() {
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void increaseScrollSpeed(View view) {
        PlaybackController playback = playbackController;
        // The level returned by applySpeedLevel, not speedLevel + 1, is what is passed on.
        int appliedLevel = playback.scrollView.applySpeedLevel(playback.scrollView.speedLevel + 1);
        playback.setScrollSpeed(appliedLevel, true);
    }

    @Override
    public void decreaseScrollSpeed(View view) {
        PlaybackController playback = playbackController;
        // As when increasing, the level that applySpeedLevel returns is what gets passed on.
        int appliedLevel = playback.scrollView.applySpeedLevel(playback.scrollView.speedLevel - 1);
        playback.setScrollSpeed(appliedLevel, true);
    }

    @Override
    public final void startTemporarySpeed() {
        // The stored temporary speed is a float rounded to the nearest level, for example 2.6
        // becomes 3. The default comes from a string resource. endTemporarySpeed restores the
        // normal speed.
        int speedLevel = MathKt.roundToInt(((Number) PrefsHolder.PrefsAccessor.getPref(R.string.pref_tmp_speed_key,
                Float.parseFloat(Strings.getString(R.string.tmp_speed_default_value)))).floatValue());
        displayController.scrollView.applySpeedLevel(speedLevel);
    }

    @Override
    public final void increaseTextSize() {
        // The scroll spot is recorded before scaling and the padding is reapplied after it. Each
        // press scales by 10%, so a 20 px size becomes 22 px.
        scrollView.updateScrollSpot();
        displayController.scaleTextSize(1.1f);
        scrollView.applyDeferredPadding();
    }

    @Override
    public final void decreaseTextSize() {
        scrollView.updateScrollSpot();
        displayController.scaleTextSize(0.9f);
        scrollView.applyDeferredPadding();
    }

    @Override
    public final void scrollToPreviousSpot() {
        TextPager tp = scrollSpotCalculator;
        if (tp == null) {
            return;
        }
        int currentScrollY = scrollView.getScrollY();
        android.text.Layout layout = textView.getLayout();
        int paddingTop = textView.getPaddingTop();
        int focusHeight = displayController.getFocusHeight();
        int targetOffset = tp.findPrevPageOffset(currentScrollY, layout, paddingTop, focusHeight);
        // -1 means there is no earlier spot, so the view does not move.
        if (targetOffset == -1) {
            return;
        }
        scrollView.smoothScrollTo(0, targetOffset);
    }

    @Override
    public final void scrollToNextSpot() {
        TextPager tp = scrollSpotCalculator;
        if (tp == null) {
            return;
        }
        int currentScrollY = scrollView.getScrollY();
        android.text.Layout layout = textView.getLayout();
        int paddingTop = textView.getPaddingTop();
        int focusHeight = displayController.getFocusHeight();
        int targetOffset = tp.findNextPageOffset(currentScrollY, layout, paddingTop, focusHeight);
        // -1 means there is no later spot, so the view does not move.
        if (targetOffset == -1) {
            return;
        }
        scrollView.smoothScrollTo(0, targetOffset);
    }

    @Override
    public boolean togglePlaybackAndControls() {
        // Stopping this way also shows the controls. The rate library then records usage with a
        // three-day install threshold and may show its dialog.
        if (scrollView.scrolling) {
            stopScrolling();
            toolbarController.showControls();
            // Rate prompt: record install date and launch count, then ask once the thresholds are met
            AppRate.with(themedContext).setInstallDays(3).monitor();
            AppRate.showRateDialogIfMeetsConditions(this);
            return false;
        }
        startScrolling();
        return true;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Back gets the normal handling. Every other key event, both down and up, goes to
        // keyHandler and is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        this.keyHandler.handle(event);
        return true;
    }

    public void mirror(View view) {
        View scrollContent = this.displayController.scrollView;
        // Reads the current mirror state, stores the opposite, then applies the new state. For
        // example, when currentMirrored is false the stored value becomes true and the chosen axis
        // is scaled by -1.
        boolean currentMirrored = (Boolean) PrefsHolder.PrefsAccessor.getPref(
                R.string.pref_mirror_switch_key,
                ZalvalixApp.appContext.getResources().getBoolean(R.bool.pref_mirror_switch_default));
        PrefsHolder.PrefsAccessor.putPref(R.string.pref_mirror_switch_key, !currentMirrored);
        // A flip value of "0" mirrors along Y and resets X to 1; any other value mirrors along X
        // and resets Y.
        boolean isVertical = "0".equals(PrefsHolder.PrefsAccessor.getPref(R.string.pref_flip_key, "0"));
        if (isVertical) {
            scrollContent.setScaleX(1.0f);
            float scaleY = currentMirrored ? 1.0f : -1.0f;
            scrollContent.setScaleY(scaleY);
        } else {
            float scaleX = currentMirrored ? 1.0f : -1.0f;
            scrollContent.setScaleX(scaleX);
            scrollContent.setScaleY(1.0f);
        }
    }
}
