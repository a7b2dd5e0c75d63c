/*
 * A one-time coach-mark tip. Once an anchor view is attached, show inflates a callout next to the
 * anchor with text and optionally a close button, and dismiss records in the tips preferences that
 * the tip was seen so it does not appear again. Tips can be chained: enablePrefKey gates a tip on
 * another tip's shown key, and dismiss(true) posts an ActionRunnable for nextTip half a second
 * later. show re-checks all of its conditions, so repeated or late calls do nothing.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.scripts.ClickDispatcher;
import com.bravovel.elegantteleprompter.paid.R;
import androidx.fragment.app.FragmentActivity;
import tasks.ActionRunnable;
import tips.TipHideListener;
import ui.callout.Callout;
import ui.callout.PreDrawPositioner;

public final class Tip {

    public final Activity activity;
    public final View rootView;
    public final String shownPrefKey;
    public final int textResId;
    public final boolean dismissOnTouch;
    public Callout.CalloutView tipView;
    public final Callout.Position tipPosition;
    public final String enablePrefKey;
    public final boolean autoHide;
    /**
     * Mirrors the stored flag for shownPrefKey; once true, show does nothing.
     */
    public boolean shown;
    /**
     * Set when show starts building a callout and cleared only when dismiss hides a tip that is
     * not autoHide.
     */
    public boolean tipShowing;
    public View anchorView;
    /**
     * Set by the caller; only dismiss(true) reads it.
     */
    public Tip nextTip;

    /**
     * Pixel sizes shared by all tips, loaded by the first constructor; tipArrowWidth at 0 means
     * they are not loaded yet.
     */
    public static int tipPadding;
    public static int tipArrowWidth;
    public static int tipArrowHeight;
    public static int tipCorner;

    public Tip(FragmentActivity activity, View rootView, String shownPrefKey, int textResId,
               boolean dismissOnTouch,
               Callout.Position tipPosition, String enablePrefKey, boolean autoHide) {
        this.activity = activity;
        this.rootView = rootView;
        this.shownPrefKey = shownPrefKey;
        this.textResId = textResId;
        this.dismissOnTouch = dismissOnTouch;
        this.tipPosition = tipPosition;
        this.enablePrefKey = enablePrefKey;
        this.autoHide = autoHide;
        // Reads tipsPrefs directly, so ZalvalixApp must already have initialised it.
        shown = ZalvalixApp.tipsPrefs.getBoolean(shownPrefKey, false);

        if (tipArrowWidth == 0) {
            final Resources r = ZalvalixApp.appContext.getResources();
            tipPadding = r.getDimensionPixelSize(R.dimen.tip_padding);
            tipArrowWidth = r.getDimensionPixelSize(R.dimen.tip_arrow_width);
            tipArrowHeight = r.getDimensionPixelSize(R.dimen.tip_arrow_height);
            tipCorner = r.getDimensionPixelSize(R.dimen.tip_corner);
        }
    }

    /**
     * Tells whether the tip with this shown key was dismissed; show passes enablePrefKey as the
     * prerequisite.
     */
    public static boolean isTipShown(String prefKey) {
        if (prefKey == null) {
            //no tip has to be shown before this one
            return true;
        } else {
            return ZalvalixApp.tipsPrefs.getBoolean(prefKey, false);
        }
    }

    public final void dismiss(boolean nextIfExist) {
        // The seen flag is stored before any hiding, so the tip counts as shown even when no
        // callout is on screen.
        final SharedPreferences.Editor editor = ZalvalixApp.tipsPrefs.edit();
        editor.putBoolean(shownPrefKey, true);
        editor.apply();
        shown = true;
        // For autoHide tips, show calls dismiss(false) right after displaying; this check keeps
        // that call from hiding the callout it just opened.
        if (!autoHide && tipView != null && tipShowing) {
            tipView.hide();
            tipShowing = false;
        }

        if (nextIfExist && nextTip != null) {
            //show the next tip after a delay
            final View nextAnchor = nextTip.anchorView;
            // A next tip with no anchor yet is not scheduled here; it is posted only once its own
            // attachAnchor runs.
            if (nextAnchor != null) {
                nextAnchor.postDelayed(
                        new ActionRunnable(2, nextTip), 500);
            }
        }
    }

    public final void show() {
        // Requires that the prerequisite tip was seen, this one was not, the anchor is attached
        // and visible, and no callout was created. Within this class tipView is never reset, so an
        // instance shows at most once.
        if (isTipShown(enablePrefKey) && !shown && anchorView != null
                && anchorView.isShown() && !tipShowing && tipView == null) {
            tipShowing = true;
            final Callout callout;
            // With both an activity and a root view, the callout is placed in that root view;
            // otherwise only the anchor is given.
            if (activity != null && rootView != null) {
                //unwrap to the hosting activity
                Context hostContext = activity;
                // Walks ContextWrapper base contexts until an Activity is found; hostActivity
                // stays null if none is.
                while (hostContext instanceof ContextWrapper && !(hostContext instanceof Activity)) {
                    hostContext = ((ContextWrapper) hostContext).getBaseContext();
                }
                final Activity hostActivity = hostContext instanceof Activity ? (Activity) hostContext : null;
                callout = new Callout(new Callout.Host(hostActivity),
                        rootView, anchorView);
            } else {
                //unwrap to the hosting activity
                Context hostContext = anchorView.getContext();
                while (hostContext instanceof ContextWrapper && !(hostContext instanceof Activity)) {
                    hostContext = ((ContextWrapper) hostContext).getBaseContext();
                }
                final Activity hostActivity = hostContext instanceof Activity ? (Activity) hostContext : null;
                callout = new Callout(new Callout.Host(hostActivity),
                        anchorView);
            }

            final View contentView = LayoutInflater.from(
                    anchorView.getContext()).inflate(R.layout.tip_layout, null, false);
            ((TextView) contentView.findViewById(R.id.tip_text)).setText(
                    anchorView.getContext().getString(textResId));
            final ImageView closeButton = contentView.findViewById(R.id.tip_close);
            if (autoHide) {
                closeButton.setVisibility(View.GONE);
            } else {
                closeButton.setOnClickListener(new ClickDispatcher(1, this));
            }

            tipView = callout.view;
            tipView.setCustomView(contentView);
            tipView.setAutoHide(autoHide);
            tipView.setDuration(3000L);
            tipView.setClickToHide(false);
            tipView.setAlign(Callout.Align.CENTER);
            tipView.setColor(anchorView.getContext()
                    .getColor(R.color.colorSecondaryContainer));
            tipView.setDistanceWithView(-tipPadding);
            tipView.spacingLeft = tipPadding;
            tipView.spacingTop = tipPadding;
            tipView.spacingBottom = tipPadding;
            tipView.spacingRight = tipPadding;
            tipView.setArrowWidth(tipArrowWidth);
            tipView.setArrowHeight(tipArrowHeight);
            tipView.setCorner(tipCorner);

            tipView.setPosition(tipPosition);

            final Context context = tipView.getContext();
            // Positioning runs 100 ms later on the anchor, inside the callout's root view or else
            // the activity's decor view; it is skipped when the callout view's context is not an
            // Activity.
            if (context instanceof Activity) {
                final ViewGroup decorView = callout.rootView != null ? ((ViewGroup) callout.rootView)
                        : (ViewGroup) ((Activity) context).getWindow().getDecorView();
                final PreDrawPositioner positioner
                        = new PreDrawPositioner(callout, decorView);
                callout.anchor.postDelayed(positioner, 100);
            }

            if (autoHide) {
                if (dismissOnTouch) {
                    anchorView.setOnTouchListener(new TipTouchListener(this));
                }

                // An autoHide tip counts as seen as soon as it appears; dismiss(false) records
                // that without hiding it or chaining.
                dismiss(false);
                tipView.setListenerHide(new TipHideListener(this));
            } else {
                if (dismissOnTouch) {
                    anchorView.setOnTouchListener(new TipTouchListener(this));
                }

                // Tapping the callout of a manual tip dismisses it with chaining, through
                // TipClickListener type 0.
                tipView.setOnClickListener(new TipClickListener(0, this));
            }
        }
    }

    public final void attachAnchor(View anchorView) {
        this.anchorView = anchorView;
        if (anchorView != null) {
            // Each attach posts a new delayed runnable; the checks in show ignore repeats.
            anchorView.postDelayed(new ActionRunnable(2, this), 500);
        }
    }
}
