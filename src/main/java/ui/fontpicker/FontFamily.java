/*
 * Pairs a font family name with its normal-style Typeface, and offers a factory that returns null
 * when the device's API level is below a given minimum.
 */
package ui.fontpicker;

import android.graphics.Typeface;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

public final class FontFamily {
    public final Typeface typeface;
    public final String name;

    public FontFamily(String name, Typeface typeface) {
        this.name = name;
        this.typeface = typeface;
    }

    public static final class FontFamilyFactory {
        public static FontFamily createIfSupported(int minSdk, String familyName) {
            // A null result lets callers drop families the device cannot provide.
            if (Build.VERSION.SDK_INT < minSdk) {
                return null;
            }
            Typeface typeface = Typeface.create(familyName, Typeface.NORMAL);
            Intrinsics.checkNotNullExpressionValue(typeface, "create(...)");
            return new FontFamily(familyName, typeface);
        }
    }
}
