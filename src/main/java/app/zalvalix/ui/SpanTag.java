/*
 * Turns one opening-tag spec from RichTextCodec.parseMarkup into a span style; parseMarkup catches
 * the IllegalArgumentException thrown for a bad spec and writes its '<' as plain text.
 */
package app.zalvalix.ui;

import android.graphics.Typeface;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.NoSuchElementException;

import kotlin.text.StringsKt;

/**
 * An opened style tag: the span its spec describes and the position where it starts.
 * Specs are "b", "i", "u", or "f:color" / "h:color"; anything else is rejected.
 */
public final class SpanTag {
    /**
     * Builder length when the tag opened; parseMarkup uses it as the span start once the matching
     * close tag arrives.
     */
    public final int start;
    public final CharacterStyle style;

    public SpanTag(int start, String spec) {
        this.start = start;
        // A one-letter 'f' or 'h' has no color and throws.
        if (spec.length() == 1) {
            switch (spec) {
                case "u":
                    this.style = new UnderlineSpan();
                    break;
                case "b":
                    this.style = new StyleSpan(Typeface.BOLD);
                    break;
                case "i":
                    this.style = new StyleSpan(Typeface.ITALIC);
                    break;
                default:
                    throw new IllegalArgumentException();
            }
        }
        else if (spec.contains(":")) {
            if (spec.length() == 0) {
                throw new NoSuchElementException("Char sequence is empty.");
            }
            char specType = spec.charAt(0);
            // The color is the text after the first ':' read as a signed decimal int, as toMarkup
            // writes it: 'f:-65536' gives 0xFFFF0000, opaque red; 'f:red' or 'f:' gives null and
            // throws.
            Integer color = StringsKt.toIntOrNull(StringsKt.substringAfter(spec, ":", spec));
            if (color != null) {
                // Any other letter before ':', as in 'b:5', throws.
                switch (specType) {
                    case 'h':
                        this.style = new BackgroundColorSpan(color);
                        break;
                    case 'f':
                        this.style = new ForegroundColorSpan(color);
                        break;
                    default:
                        throw new IllegalArgumentException();
                }
            }
            else {
                throw new IllegalArgumentException();
            }
        }
        else throw new IllegalArgumentException();
    }
}
