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

import androidx.appcompat.app.d_2;

import com.bravovel.elegantteleprompter.paid.R;

import app.dialog.OkButtonListener;

import l.c_2;

import l1.i_2;

import n5.k_2;

import u5.g_2;
import u5.j_2;

/** Alert dialog builder with an inset, tinted and rounded background. */
public final class b_2 extends d_2.a_2 {

    public final Rect d;
    public final g_2 c;

    /**
     * The builder works on a themed context with CustomAlertDialogTheme. Insets and background are
     * resolved once here and applied in a().
     */
    public b_2(i_2 host) {
        // The context is built in a static helper because super must be the first statement.
        super(themedContext(host), R.style.CustomAlertDialogTheme);

        Context context = this.a.a;
        Resources.Theme theme = context.getTheme();
        int[] attrs = new int[0];
        k_2.a(context, null, R.attr.alertDialogStyle,
                R.style.MaterialAlertDialog_MaterialComponents);
        k_2.b(context, null, u4.a_2.p, R.attr.alertDialogStyle,
                R.style.MaterialAlertDialog_MaterialComponents, attrs);
        TypedArray ta = context.obtainStyledAttributes(
                null, u4.a_2.p, R.attr.alertDialogStyle,
                R.style.MaterialAlertDialog_MaterialComponents);
        int defaultInsetStart = context.getResources()
                .getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start);
        int defaultInsetTop = context.getResources()
                .getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top);
        int defaultInsetEnd = context.getResources()
                .getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end);
        int defaultInsetBottom = context.getResources()
                .getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom);
        // Attribute indices into u4.a_2.p are 0 bottom, 1 end, 2 start and 3 top. Each falls back
        // to its mtrl dimension.
        int insetStart = ta.getDimensionPixelSize(2, defaultInsetStart);
        int insetTop = ta.getDimensionPixelSize(3, defaultInsetTop);
        int insetEnd = ta.getDimensionPixelSize(1, defaultInsetEnd);
        int insetBottom = ta.getDimensionPixelSize(0, defaultInsetBottom);
        // Recycled here; the tint is read later from a second TypedArray.
        ta.recycle();

        // Start and end insets swap places in right-to-left layouts.
        int layoutDirection = context.getResources().getConfiguration().getLayoutDirection();
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL. The Rect then holds left and right, not
        // start and end.
        int rotatedInsetStart = layoutDirection == 1 ? insetEnd : insetStart;
        int rotatedInsetEnd = layoutDirection == 1 ? insetStart : insetEnd;
        this.d = new Rect(rotatedInsetStart, insetTop, rotatedInsetEnd, insetBottom);

        TypedValue materialColor = r5.b_2.c(
                R.attr.colorSurface,
                context,
                b_2.class.getCanonicalName());
        // A non-zero resourceId means the attribute names a color resource; otherwise data holds
        // the color itself.
        int colorSurface = materialColor.resourceId != 0
                ? context.getColor(materialColor.resourceId)
                : materialColor.data;
        // The background tint falls back to colorSurface.
        TypedArray backgroundTintTa =
                context.obtainStyledAttributes(
                        null, u4.a_2.p,
                        R.attr.alertDialogStyle,
                        R.style.MaterialAlertDialog_MaterialComponents);
        // Index 4 of u4.a_2.p is the background tint.
        int backgroundTintColor = backgroundTintTa.getColor(4, colorSurface);
        backgroundTintTa.recycle();

        g_2 background = new g_2(context, null, R.attr.alertDialogStyle,
                R.style.MaterialAlertDialog_MaterialComponents);
        background.l(context);
        background.o(ColorStateList.valueOf(backgroundTintColor));

        if (Build.VERSION.SDK_INT >= 28) {
            // android.R.attr.dialogCornerRadius exists from API 28 on.
            TypedValue tv = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, tv, true);
            // Converted to pixels with the current display metrics.
            float radius = tv.getDimension(this.a.a.getResources().getDisplayMetrics());
            // Apply the radius to all four corners when it is a valid dimension.
            if (tv.type == 5 /* TypedValue.TYPE_DIMENSION */ && radius >= 0.0f) {
                j_2.a_2 shape = background.h.a.f();
                shape.e = new u5.a_2(radius);
                shape.f = new u5.a_2(radius);
                shape.g = new u5.a_2(radius);
                shape.h = new u5.a_2(radius);
                background.setShapeAppearanceModel(shape.a());
            }
        }

        this.c = background;
    }

    // Wraps the host in the dialog theme overlay, if one is set.
    private static Context themedContext(i_2 host) {
        TypedValue value = r5.b_2.a(host, R.attr.materialAlertDialogTheme);
        // A missing attribute gives 0, which means no overlay.
        int overlayThemeRes = value == null ? 0 : value.data;
        Context themedContext = a6.a_2.b(host, null, R.attr.alertDialogStyle,
                R.style.MaterialAlertDialog_MaterialComponents, new int[0]);
        // Only a non-zero overlay id wraps the context a second time.
        return overlayThemeRes != 0 ? new c_2(themedContext, overlayThemeRes) : themedContext;
    }

    @Override
    public final d_2 a() {
        d_2 dialog = super.a();

        Window window = dialog.getWindow();
        View decor = window.getDecorView();
        g_2 drawable = this.c;
        if (drawable != null) {
            drawable.n(decor.getElevation());
        }
        Rect insets = this.d;
        // The inset keeps the window background inside the margins resolved in the constructor.
        window.setBackgroundDrawable(new InsetDrawable(drawable,
                insets.left, insets.top, insets.right, insets.bottom));

        // The touch listener gets the same insets as the background.
        decor.setOnTouchListener(new a_2(dialog, insets));
        return dialog;
    }

    @Override
    public final void d(CharSequence text, DialogInterface.OnClickListener listener) {
        // Both arguments are ignored; super.d is always called with null text and a null listener.
        super.d(null, null);
    }

    public final void e() {
        super.b(R.string.cancel, null);
    }

    public final void f(OkButtonListener listener) {
        super.c(R.string.ok, listener);
    }

    @Override
    public final d_2.a_2 b(int resId, DialogInterface.OnClickListener listener) {
        // b and c throw NullPointerException on any call. Buttons are set only through e and f,
        // which call super directly.
        throw null;
    }

    @Override
    public final d_2.a_2 c(int resId, DialogInterface.OnClickListener listener) {
        throw null;
    }
}
