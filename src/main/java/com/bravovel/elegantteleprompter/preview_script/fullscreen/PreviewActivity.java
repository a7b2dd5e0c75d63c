/*
 * Full-screen preview that adds a quick-settings edit mode to AbstractPreviewActivity. The quick
 * settings icon switches edit mode through enterEditMode and exitEditMode. While editing,
 * onTouchEvent takes every touch: a one-finger vertical drag on the right half resizes the focus
 * area, the same drag on the left half changes the text width, and two-finger events go to a
 * ScaleGestureDetector. Edit mode survives recreation through the saved instance state, and
 * display settings are saved on pause and on leaving edit mode. openFloatingWindow hands the
 * current text and scroll spot to the overlay controller.
 */
package com.bravovel.elegantteleprompter.preview_script.fullscreen;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.math.MathUtils;

import app.preview.AbstractPreviewActivity;
import app.preview.GuideDismissListener;
import app.preview.EditDragState;
import app.preview.PreviewTouchListener;
import app.preview.ScaleListener;
import app.prompter.ui.PrompterViewController;
import app.prompter.ui.ScrollEventHandler;
import app.zalvalix.ui.RichTextCodec;

import com.bravovel.elegantteleprompter.paid.R;

public class PreviewActivity extends AbstractPreviewActivity {

    //UI FIELDS
    public ScaleGestureDetector scaleDetector;
    public ImageView quickSettingsIcon;
    public View guideScreen;
    public CheckBox notShowAgain;

    // Quick settings fields
    public EditDragState dragState;
    /**
     * True while quick-settings edit mode is on; every touch then goes to the resize logic instead
     * of the base activity.
     */
    public boolean editing;
    /**
     * Set while two fingers are down; single-finger drags are ignored until the next single-finger
     * ACTION_UP clears it.
     */
    public boolean scaling;
    public boolean showGuide;
    public static final int defaultMode = 0;

    // INITIALISATION CODE
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialise UI
        quickSettingsIcon = findViewById(R.id.quick_settings_icon);
        quickSettingsIcon.setImageResource(R.drawable.ic_quick_settings);
        quickSettingsIcon.setVisibility(View.VISIBLE);
        guideScreen = findViewById(R.id.quick_settings_guide_screen);
        notShowAgain = findViewById(R.id.not_show_again_check);
        PreviewTouchListener touchListener = new PreviewTouchListener(this);
        ScaleListener scaleListener = new ScaleListener();
        scaleListener.touchListener = touchListener;
        scaleDetector = new ScaleGestureDetector(this, scaleListener);

        // Init settings
        dragState = new EditDragState();
        // Touches at or right of this x, half the screen width, resize the height; touches left of
        // it resize the width.
        dragState.splitX = getResources().getDisplayMetrics().widthPixels / 2;
        // The got-it button gets its listener only when the guide is enabled, and in that case
        // enterEditMode shows the guide screen.
        showGuide = prefs.getBoolean("SHOW_GUIDE_KEY", true);
        if (showGuide) {
            View gotItButton = findViewById(R.id.got_it_button);
            gotItButton.setOnClickListener(new GuideDismissListener(this));
        }

        dragState.callback = new Object() {
        };

        // Edit mode is restored from the saved instance state, so it survives recreation such as a
        // rotation.
        editing = savedInstanceState != null && savedInstanceState.getBoolean("EDIT_STATE_KEY", false);
        if (editing) {
            enterEditMode();
        }
    }

    @Override
    public final void openFloatingWindow() {
        // The scroll spot is refreshed first, so the offset and top space passed to the overlay
        // match the current layout; Spanned text is turned into markup so its styling goes with
        // it.
        scrollView.updateScrollSpot();
        String title = getTitle().toString();
        CharSequence text = textView.getText();
        overlayController.start(
                title,
                text instanceof Spanned ? RichTextCodec.toMarkup((Spanned) text) : text.toString(),
                scrollView.getScrollSpotOffset(),
                scrollView.getScrollSpotTopSpace(),
                new ScrollEventHandler(this)
        );
    }

    @Override
    public final boolean togglePlaybackAndControls() {
        boolean result = super.togglePlaybackAndControls();
        // Edit mode is left whenever the base toggle returns true.
        if (result) {
            exitEditMode();
        }
        return result;
    }

    @Override
    public final void onInsetsApplied(Insets values) {
        super.onInsetsApplied(values);
        View guideRoot = findViewById(R.id.quick_settings_guide_screen);
        if (guideRoot != null) {
            guideRoot.setPadding(values.left,
                   values.top,
                   values.right,
                   values.bottom);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        displayController.savePreferences();
    }

    public final void exitEditMode() {
        // The early return lets togglePlaybackAndControls call this on every toggle, and
        // preferences are saved only on a real exit.
        if (!editing) return;
        editing = false;
        quickSettingsIcon.clearColorFilter();
        scrollView.scrollLocked = false;
        textView.setClickable(true);
        displayController.savePreferences();
    }

    // Entering quick settings
    public final void enterEditMode() {
        // Scrolling is stopped and locked and text clicks are turned off, so drags in edit mode
        // only resize.
        if (showGuide) {
            toolbarController.hide();
            guideScreen.setVisibility(View.VISIBLE);
        }
        editing = true;
        quickSettingsIcon.setColorFilter(Color.GREEN);
        stopScrolling();
        scrollView.scrollLocked = true;
        textView.setClickable(false);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("EDIT_STATE_KEY", editing);
    }

    // TOUCH EVENT LISTENER

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Outside edit mode the base activity handles touches; in edit mode every event is
        // consumed.
        if (!editing) return super.onTouchEvent(motionEvent);
        int pointerCount = motionEvent.getPointerCount();
        if (pointerCount == 1) {
            // Lifting the last finger ends any scale gesture and applies the padding changes
            // deferred during the drag.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                scaling = false;
                scrollView.applyDeferredPadding();
                return true;
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                scrollView.updateScrollSpot();
            }
            if (scaling) return true;
            EditDragState drag = dragState;
            if (motionEvent.getPointerCount() == 1) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Save lastY and choose the type of dragging
                        drag.lastY = motionEvent.getY();
                        drag.resizingHeight = motionEvent.getX() >= drag.splitX;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        PrompterViewController controls = displayController;
                        if (drag.resizingHeight) {
                            // Right half: resize the visible area vertically
                            float moved = motionEvent.getY() - drag.lastY;
                            float delta = -moved;
                            int containerHeight = controls.viewHeight;
                            float minHeightScale = controls.minFocus;
                            if (containerHeight != 0) {
                                float heightScale = controls.focusFraction;
                                float height = containerHeight;
                                float halfVisible = heightScale * height / 2.0F;
                                float halfMinimum = height * minHeightScale / 2.0F;
                                float centerY = controls.focusCenter;
                                // Each margin is clamped between zero and the space the minimum
                                // height leaves. Example: viewHeight 1000, focusFraction 0.6,
                                // focusCenter 500 and minFocus 0.2; a 50 px upward drag gives
                                // delta 50, so topSpace and bottomSpace are both 250 and the focus
                                // area shrinks to 0.5 around centre 500.
                                float topSpace = MathUtils.clamp(centerY - halfVisible + delta, 0.0F, centerY - halfMinimum);
                                float belowCenter = controls.viewHeight - controls.focusCenter;
                                float bottomSpace = MathUtils.clamp(belowCenter - halfVisible + delta, 0.0F, belowCenter - halfMinimum);
                                float visibleHeight = controls.viewHeight - topSpace - bottomSpace;
                                // The centre is the middle of the space between the two margins,
                                // so it moves only when one margin hits its clamp.
                                controls.focusCenter = Math.round(visibleHeight / 2.0F + topSpace);
                                controls.focusFraction = MathUtils.clamp(visibleHeight / controls.viewHeight, minHeightScale, 1.0F);
                                controls.updateFocusLayout();
                            }
                        } else {
                            // Left half: resize the text width through side padding
                            float moved = motionEvent.getY() - drag.lastY;
                            float delta = -moved;
                            int containerWidth = controls.viewWidth;
                            TextView scriptView = controls.textView;
                            if (containerWidth != 0) {
                                int paddingRight = scriptView.getPaddingRight();
                                // The text width is the view width minus twice the right padding,
                                // since side padding is always set equally on both sides below.
                                int contentWidth = controls.viewWidth - paddingRight * 2;
                                // Example: viewWidth 1000, right padding 100 and a 50 px upward
                                // drag give (50 + 800) / 1000 = 0.85, then side padding (1 - 0.85)
                                // × 1000 / 2 = 75 on each side; dragging up widens the text.
                                float widthScale = controls.widthFraction = MathUtils.clamp(
                                        (float) (Math.round(delta) + contentWidth) / controls.viewWidth,
                                        controls.minWidth, 1.0F);
                                int currentWidth = controls.viewWidth;
                                if (currentWidth != 0) {
                                    int sidePadding = (int) ((1.0F - widthScale) * currentWidth / 2.0F);
                                    int paddingTop = scriptView.getPaddingTop();
                                    scriptView.setPadding(sidePadding, paddingTop, sidePadding, paddingTop);
                                }
                            }
                        }
                        // lastY is updated after every move, so each move applies only the
                        // distance since the previous event.
                        drag.lastY = motionEvent.getY();
                        return true;
                    default:
                        break;
                }
            }
        } else if (pointerCount == 2) {
            // Every two-finger event goes to the scale detector and sets scaling, which blocks
            // drags until the next single-finger ACTION_UP.
            scaleDetector.onTouchEvent(motionEvent);
            scaling = true;
            return true;
        }
        return true;
    }

    /**
     * Switches edit mode on or off; it takes a View parameter in the form used for click handlers.
     */
    public void quickSettings(View view) {
        if (!editing) {
            enterEditMode();
        } else {
            exitEditMode();
        }
    }
}
