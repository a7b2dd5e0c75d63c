package i5;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.bravovel.elegantteleprompter.paid.R;

import app.dialog.OkButtonListener;

import androidx.appcompat.view.ContextThemeWrapper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.dialog.InsetDialogOnTouchListener;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

/** Alert dialog builder with an inset, tinted and rounded background. */
public final class MaterialAlertDialogBuilder extends AlertDialog.Builder {

    public final Rect backgroundInsets;
    public final MaterialShapeDrawable background;

    /**
     * The builder works on a themed context with CustomAlertDialogTheme. Insets and background are
     * resolved once here and applied in create().
     */
    public MaterialAlertDialogBuilder(FragmentActivity host) {
        // The context is built in a static helper because super must be the first statement.
        super(themedContext(host), R.style.CustomAlertDialogTheme);

        Context context = getContext();
        Resources.Theme theme = context.getTheme();
        int[] attrs = new int[0];
        // Checks the theme and text appearance before obtaining the attributes.
        TypedArray ta = ThemeEnforcement.obtainStyledAttributes(
                context, null, R.styleable.MaterialAlertDialog, R.attr.alertDialogStyle,
                R.style.MaterialAlertDialog_MaterialComponents, attrs);
        int defaultInsetStart = context.getResources()
                .getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start);
        int defaultInsetTop = context.getResources()
                .getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top);
        int defaultInsetEnd = context.getResources()
                .getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end);
        int defaultInsetBottom = context.getResources()
                .getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom);
        // Attribute indices into R.styleable.MaterialAlertDialog are 0 bottom, 1 end, 2 start and 3 top. Each falls back
        // to its mtrl dimension.
        int insetStart = ta.getDimensionPixelSize(2, defaultInsetStart);
        int insetTop = ta.getDimensionPixelSize(3, defaultInsetTop);
        int insetEnd = ta.getDimensionPixelSize(1, defaultInsetEnd);
        int insetBottom = ta.getDimensionPixelSize(0, defaultInsetBottom);
        // Recycled here; the tint is read later from a second TypedArray.
        ta.recycle();

        // Start and end insets swap places in right-to-left layouts.
        int layoutDirection = context.getResources().getConfiguration().getLayoutDirection();
        // The Rect then holds left and right, not start and end.
        int rotatedInsetStart = layoutDirection == View.LAYOUT_DIRECTION_RTL ? insetEnd : insetStart;
        int rotatedInsetEnd = layoutDirection == View.LAYOUT_DIRECTION_RTL ? insetStart : insetEnd;
        this.backgroundInsets = new Rect(rotatedInsetStart, insetTop, rotatedInsetEnd, insetBottom);

        TypedValue materialColor = MaterialAttributes.resolveTypedValueOrThrow(
                context,
                R.attr.colorSurface,
                MaterialAlertDialogBuilder.class.getCanonicalName());
        // A non-zero resourceId means the attribute names a color resource; otherwise data holds
        // the color itself.
        int colorSurface = materialColor.resourceId != 0
                ? context.getColor(materialColor.resourceId)
                : materialColor.data;
        // The background tint falls back to colorSurface.
        TypedArray backgroundTintTa =
                context.obtainStyledAttributes(
                        null, R.styleable.MaterialAlertDialog,
                        R.attr.alertDialogStyle,
                        R.style.MaterialAlertDialog_MaterialComponents);
        // Index 4 of R.styleable.MaterialAlertDialog is the background tint.
        int backgroundTintColor = backgroundTintTa.getColor(4, colorSurface);
        backgroundTintTa.recycle();

        MaterialShapeDrawable background = new MaterialShapeDrawable(context, null, R.attr.alertDialogStyle,
                R.style.MaterialAlertDialog_MaterialComponents);
        background.initializeElevationOverlay(context);
        background.setFillColor(ColorStateList.valueOf(backgroundTintColor));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // android.R.attr.dialogCornerRadius exists from API 28 on.
            TypedValue tv = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, tv, true);
            // Converted to pixels with the current display metrics.
            float radius = tv.getDimension(getContext().getResources().getDisplayMetrics());
            // Apply the radius to all four corners when it is a valid dimension.
            if (tv.type == TypedValue.TYPE_DIMENSION && radius >= 0.0f) {
                ShapeAppearanceModel.Builder shape = background.getShapeAppearanceModel().toBuilder();
                shape.setTopLeftCornerSize(new AbsoluteCornerSize(radius));
                shape.setTopRightCornerSize(new AbsoluteCornerSize(radius));
                shape.setBottomRightCornerSize(new AbsoluteCornerSize(radius));
                shape.setBottomLeftCornerSize(new AbsoluteCornerSize(radius));
                background.setShapeAppearanceModel(shape.build());
            }
        }

        this.background = background;
    }

    // Wraps the host in the dialog theme overlay, if one is set.
    private static Context themedContext(FragmentActivity host) {
        TypedValue value = MaterialAttributes.resolve(host, R.attr.materialAlertDialogTheme);
        // A missing attribute gives 0, which means no overlay.
        int overlayThemeRes = value == null ? 0 : value.data;
        Context themedContext = MaterialThemeOverlay.wrap(host, null, R.attr.alertDialogStyle,
                R.style.MaterialAlertDialog_MaterialComponents, new int[0]);
        // Only a non-zero overlay id wraps the context a second time.
        return overlayThemeRes != 0 ? new ContextThemeWrapper(themedContext, overlayThemeRes) : themedContext;
    }

    @Override
    public final AlertDialog create() {
        AlertDialog dialog = super.create();

        Window window = dialog.getWindow();
        View decor = window.getDecorView();
        MaterialShapeDrawable drawable = this.background;
        if (drawable != null) {
            drawable.setElevation(decor.getElevation());
        }
        Rect insets = this.backgroundInsets;
        // The inset keeps the window background inside the margins resolved in the constructor.
        window.setBackgroundDrawable(new InsetDrawable(drawable,
                insets.left, insets.top, insets.right, insets.bottom));

        // The touch listener gets the same insets as the background.
        decor.setOnTouchListener(new InsetDialogOnTouchListener(dialog, insets));
        return dialog;
    }

    @Override
    public final AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        // Both arguments are ignored; super.setPositiveButton is always called with null text and a null listener.
        return super.setPositiveButton(null, null);
    }

    public final void setCancelButton() {
        super.setNegativeButton(R.string.cancel, null);
    }

    public final void setOkButton(OkButtonListener listener) {
        super.setPositiveButton(R.string.ok, listener);
    }

    @Override
    public final AlertDialog.Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        // These two overrides throw NullPointerException on any call. Buttons are set only through
        // setCancelButton and setOkButton, which call super directly.
        throw null;
    }

    @Override
    public final AlertDialog.Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        throw null;
    }
}
