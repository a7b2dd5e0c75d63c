/*
 * Applies stored prompter display preferences to an AutoScrollView and its TextView, and saves the
 * adjustable ones back. loadPreferences sets mirroring, spacing, speed, size, colors, gravity, tap
 * and loop flags, and typeface. After that, compact mode applies text and background opacity,
 * while full mode applies the width margins and a focus band drawn by a top and a bottom shade.
 * The focus methods need viewHeight, which this class never assigns; until it is nonzero they
 * return without change. savePreferences writes focus, width and text size back as percents and
 * density-independent size.
 */
package app.prompter.ui;

import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.math.MathUtils;

import com.bravovel.elegantteleprompter.paid.R;
import com.bravovel.elegantteleprompter.preview_script.auto_scroll_view.AutoScrollView;

import app.core.ZalvalixApp;
import res.Strings;
import app.settings.PrefsHolder;
import kotlin.math.MathKt;

public final class PrompterViewController {
    /**
     * Set when a background opacity seek bar is supplied. Compact mode forces opaque colors, uses
     * the opacity seek bars instead of width and focus, and reports a focus height of 0.
     */
    public boolean compact;
    public final ContextWrapper context;
    /**
     * Share of the view height covered by the focus band, clamped by loadPreferences to between
     * minFocus and 1.
     */
    public float focusFraction;
    /**
     * Pixel y of the band's center, kept by setFocusCenter between half the band height and
     * viewHeight minus that half.
     */
    public int focusCenter;
    public float lineSpacing;
    public boolean loop;
    public final SeekBar backgroundOpacitySeekBar;
    public final SeekBar textOpacitySeekBar;
    public final AutoScrollView scrollView;
    public final TextView textView;
    public boolean tapToPlay;
    public final View topShade;
    public final View bottomShade;
    public int viewHeight;
    public int viewWidth;
    public float widthFraction;
    public final float minFocus;
    public final float minWidth;
    public final int maxTextSize;
    public final int minTextSize;
    public final float density;

    public PrompterViewController(
        final ContextWrapper context,
        final AutoScrollView scrollView,
        final ImageView topShade,
        final ImageView bottomShade,
        final SeekBar textOpacitySeekBar,
        final SeekBar backgroundOpacitySeekBar
    ) {
        this.context = context;
        this.scrollView = scrollView;
        this.textView = (TextView) scrollView.getChildAt(0);
        this.topShade = topShade;
        this.bottomShade = bottomShade;
        // These minimums are stored as percent strings, so a value of 20 becomes 0.2.
        this.minFocus = Float.parseFloat(context.getString(R.string.focus_min_value)) / 100f;
        this.minWidth = Float.parseFloat(context.getString(R.string.width_min_value)) / 100f;
        final Resources resources = context.getResources();
        this.density = resources.getDisplayMetrics().density;
        // The size limits are scaled from resource units to pixels. With a minimum of 20, a range
        // of 60 and density 2, the limits are 40 and 160 px.
        this.minTextSize = Math.round(resources.getInteger(R.integer.min_text_size) * this.density);
        this.maxTextSize = Math.round(
            this.minTextSize + resources.getInteger(R.integer.text_size_range) * this.density
        );
        this.textOpacitySeekBar = textOpacitySeekBar;
        this.backgroundOpacitySeekBar = backgroundOpacitySeekBar;
        this.compact = backgroundOpacitySeekBar != null;
    }

    /**
     * In compact mode the alpha byte is forced to 0xff so both colors are opaque, leaving
     * transparency to the view alphas set in loadPreferences.
     */
    public final void applyColors() {
        int textColor = ((Number) PrefsHolder.PrefsAccessor.getPref(R.string.pref_text_color_key, -1)).intValue();
        int backgroundColor = PrefsHolder.PrefsAccessor.getBackgroundColor();
        if (compact) {
            textColor |= 0xff000000;
            backgroundColor |= 0xff000000;
        }
        textView.setTextColor(textColor);
        scrollView.setBackgroundColor(backgroundColor);
    }

    public final void applyMirror() {
        Resources resources = ZalvalixApp.appContext.getResources();
        boolean mirrored = (Boolean) PrefsHolder.PrefsAccessor.getPref(R.string.pref_mirror_switch_key, resources.getBoolean(R.bool.pref_mirror_switch_default));
        // A flip value of 0 mirrors vertically and any other value mirrors horizontally. The
        // unused axis is reset to 1, so switching modes never leaves both axes flipped.
        if ("0".equals(PrefsHolder.PrefsAccessor.getPref(R.string.pref_flip_key, "0"))) {
            scrollView.setScaleX(1.0f);
            scrollView.setScaleY(mirrored ? -1.0f : 1.0f);
        } else {
            scrollView.setScaleX(mirrored ? -1.0f : 1.0f);
            scrollView.setScaleY(1.0f);
        }
    }

    public final void applyScrollSpeed() {
        String scrollSpeedDefaultValue = Strings.getString(R.string.speed_default_value);
        // The speed is stored as a float and rounded to the nearest level, so 4.6 becomes 5.
        int speedLevel = MathKt.roundToInt(((Number) PrefsHolder.PrefsAccessor.getPref(R.string.pref_scroll_speed_key, Float.parseFloat(scrollSpeedDefaultValue))).floatValue());
        scrollView.applySpeedLevel(speedLevel);
    }

    public final void centerFocus() {
        if (viewHeight == 0) {
            return;
        }
        // With no saved center, the band defaults to the vertical middle, and setFocusCenter then
        // clamps it into range.
        int defaultCenter = viewHeight / 2;
        setFocusCenter(((Number) PrefsHolder.PrefsAccessor.getPref(R.string.pref_focus_center_key, defaultCenter)).intValue());
    }

    /**
     * Returns the top shade height, which is the band center minus half the band, floored at 0.
     * With height 1000, fraction 0.3 and center 500, the result is 500 - 150 = 350.
     */
    public final int getFocusHeight() {
        if (compact) {
            return 0;
        }
        float halfFocus = viewHeight * focusFraction / 2f;
        return Math.round(Math.max(0.0f, focusCenter - halfFocus));
    }

    public final void loadPreferences() {
        applyMirror();
        lineSpacing = Float.parseFloat((String) PrefsHolder.PrefsAccessor.getPref(R.string.pref_line_spacing_key, "1.5"));
        // The preference string is used as the line spacing multiplier with no extra pixels added.
        textView.setLineSpacing(1f, lineSpacing);
        applyScrollSpeed();
        // The stored size is clamped to the density-scaled limits before it is applied in pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtils.clamp(PrefsHolder.PrefsAccessor.getTextSize(), minTextSize, maxTextSize));
        applyColors();
        boolean isCentered = (Boolean) PrefsHolder.PrefsAccessor.getPref(R.string.pref_center_text_key, false);
        textView.setGravity(isCentered ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        tapToPlay = (Boolean) PrefsHolder.PrefsAccessor.getPref(R.string.pref_tap_to_play_pause_key, false);
        loop = (Boolean) PrefsHolder.PrefsAccessor.getPref(R.string.pref_loop_key, false);
        String fontFamily = PrefsHolder.PrefsAccessor.getFontFamily();
        textView.setTypeface(Typeface.create(fontFamily, PrefsHolder.PrefsAccessor.getTextStyle()));
        if (compact) {
            int textOpacity = ((Number) PrefsHolder.PrefsAccessor.getPref(R.string.text_opacity_key, 100)).intValue();
            textOpacitySeekBar.setProgress(textOpacity);
            textView.setAlpha((float) textOpacity / 100f);
            int backgroundOpacity = ((Number) PrefsHolder.PrefsAccessor.getPref(R.string.background_opacity_key, 100)).intValue();
            backgroundOpacitySeekBar.setProgress(backgroundOpacity);
            android.graphics.drawable.Drawable background = scrollView.getBackground();
            // Opacity percent maps to 0–255 alpha: 50 gives 127.5, which the cast truncates to
            // 127.
            background.setAlpha((int) (backgroundOpacity * 255 / 100f));
            return;
        }
        String widthDefaultValue = Strings.getString(R.string.width_default_value);
        float widthPercent = ((Number) PrefsHolder.PrefsAccessor.getPref(R.string.pref_width_key, Float.parseFloat(widthDefaultValue))).floatValue();
        widthFraction = MathUtils.clamp(widthPercent / 100f, minWidth, 1.0f);
        if (viewWidth != 0) {
            // Each side gets half of the unused width. With width 1080 and fraction 0.5, the
            // margin is 270 px on each side; top and bottom padding are kept.
            int hMargin = (int) ((1.0f - widthFraction) * viewWidth / 2.0f);
            int topPadding = textView.getPaddingTop();
            textView.setPadding(hMargin, topPadding, hMargin, topPadding);
        }
        String focusDefaultValue = Strings.getString(R.string.focus_default_value);
        float focusPercent = ((Number) PrefsHolder.PrefsAccessor.getPref(R.string.pref_focus_key, Float.parseFloat(focusDefaultValue))).floatValue();
        focusFraction = MathUtils.clamp(focusPercent / 100f, minFocus, 1.0f);
        // updateFocusLayout applies the new fraction first, and centerFocus then reclamps the
        // saved center and lays the shades out again.
        updateFocusLayout();
        centerFocus();
    }

    /**
     * Reverses the conversions in loadPreferences by storing the fractions as percents, then also
     * saves the current text size.
     */
    public final void savePreferences() {
        final float focusPercent = focusFraction * 100.0f;
        PrefsHolder.PrefsAccessor.putPref(R.string.pref_focus_key, focusPercent);
        final float widthPercent = 100.0f * widthFraction;
        PrefsHolder.PrefsAccessor.putPref(R.string.pref_width_key, widthPercent);
        saveTextSize();
    }

    public final void saveTextSize() {
        float textPx = textView.getTextSize();
        // The pixel size is divided by density before storing, so 64 px at density 2 is saved as
        // 32.
        PrefsHolder.PrefsAccessor.putPref(R.string.pref_text_size_key, textPx / PrefsHolder.density);
    }

    public final void updateFocusLayout() {
        if (viewHeight == 0) {
            return;
        }
        // In compact mode getFocusHeight returns 0, which collapses the top shade.
        topShade.getLayoutParams().height = getFocusHeight();
        ViewGroup.LayoutParams bottomShadeParams = bottomShade.getLayoutParams();
        // The bottom shade runs from the band's lower edge to the view bottom. With the numbers in
        // getFocusHeight, that is 1000 - 500 - 150 = 350.
        bottomShadeParams.height = Math.round(Math.max(0.0f, viewHeight - focusCenter - (viewHeight * focusFraction / 2f)));
        topShade.requestLayout();
        bottomShade.requestLayout();
    }

    /**
     * Multiplies the current pixel size and clamps the result to the limits, so 40 px times 1.25
     * gives 50, and any larger result stops at maxTextSize.
     */
    public final void scaleTextSize(final float scale) {
        float currentSize = textView.getTextSize();
        int targetSize = Math.round(currentSize * scale);
        int clamped = MathUtils.clamp(targetSize, minTextSize, maxTextSize);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, clamped);
    }

    /**
     * Clamps the center so the whole band stays inside the view. With height 1000 and a half band
     * of 150, 100 becomes 150 and 900 becomes 850.
     */
    public final void setFocusCenter(float center) {
        if (viewHeight == 0) {
            return;
        }
        float halfFocus = viewHeight * focusFraction / 2f;
        int newCenter = Math.round(MathUtils.clamp(center, halfFocus, (float) viewHeight - halfFocus));
        focusCenter = newCenter;
        updateFocusLayout();
    }
}
