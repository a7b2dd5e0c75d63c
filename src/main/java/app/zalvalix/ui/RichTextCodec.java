package app.zalvalix.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

/**
 * Converts between styled text and a small HTML-like markup, used by this app to store styled
 * scripts in a human-readable and human-editable format.
 */
public final class RichTextCodec {

    /**
     * Finds and modifies a {@link SpannableString} to prioritize legibility.
     * On a black background, removes foreground colors that are not fully covered by a highlight
     * and have too little contrast against the background.
     *
     * @param backgroundColor the background color for the text to be found over
     * @param string the input string, formatted by this class
     * @return a {@link SpannableString} with fixed spans for legibility
     */
    public static SpannableString enforceContrast(int backgroundColor, String string) {
        // Only pure black backgrounds are adjusted; alpha is ignored by the mask. Text with no
        // style header comes back unchanged.
        SpannableString spannable = parseMarkup(string);
        if (!string.startsWith("**USES TEXT STYLE**\n")) return spannable;
        if ((backgroundColor & 0xFFFFFF) != 0) return spannable;

        ForegroundColorSpan[] fgSpans = spannable.getSpans(0, spannable.length(), ForegroundColorSpan.class);
        for (ForegroundColorSpan fgSpan : fgSpans) {
            int spanStart = spannable.getSpanStart(fgSpan);
            int spanEnd = spannable.getSpanEnd(fgSpan);

            // A foreground color stays if one highlight alone spans all of its text. Partial or
            // combined highlights do not count.
            BackgroundColorSpan[] bgSpans = spannable.getSpans(spanStart, spanEnd, BackgroundColorSpan.class);

            boolean hasFullBgCoverage = false;
            for (BackgroundColorSpan bgSpan : bgSpans) {
                int bgStart = spannable.getSpanStart(bgSpan);
                int bgEnd = spannable.getSpanEnd(bgSpan);
                if (bgStart <= spanStart && bgEnd >= spanEnd) {
                    hasFullBgCoverage = true;
                    break;
                }
            }

            if (hasFullBgCoverage) continue;

            // Compute contrast ratio between text (fg) and background
            double l1 = relativeLuminance(fgSpan.getForegroundColor());
            double l2 = relativeLuminance(backgroundColor);
            // Luminance of black is 0, so the ratio is (l1 + 0.05) / 0.05. It reaches 1.5 only
            // when l1 ≥ 0.025, so darker text colors are dropped and fall back to the view's
            // default color.
            double contrastRatio = (Math.max(l1, l2) + 0.05) / (Math.min(l1, l2) + 0.05);

            double minContrast = 1.5;
            boolean lowContrast = !(contrastRatio >= minContrast);

            if (lowContrast) {
                spannable.removeSpan(fgSpan);
            }
        }

        return spannable;
    }

    /**
     * Relative luminance in sRGB as defined by WCAG, with each channel linearized before
     * weighting. Alpha is not used.
     */
    public static double relativeLuminance(int color) {
        double r = Color.red(color) / 255.0;
        double g = Color.green(color) / 255.0;
        double b = Color.blue(color) / 255.0;
        r = (r <= 0.03928) ? (r / 12.92) : Math.pow((r + 0.055) / 1.055, 2.4);
        g = (g <= 0.03928) ? (g / 12.92) : Math.pow((g + 0.055) / 1.055, 2.4);
        b = (b <= 0.03928) ? (b / 12.92) : Math.pow((b + 0.055) / 1.055, 2.4);
        return b * 0.0722 + (g * 0.7152 + r * 0.2126);
    }

    /**
     * Converts a {@link String} in the format used by this class into a {@link SpannableString}.
     *
     * @param string the input string, formatted by this class
     * @return a {@link SpannableString} with the same text and style as given
     */
    public static SpannableString parseMarkup(String string) {
        // Text without the header is plain and is taken literally, with no tag or entity parsing.
        if (!string.startsWith("**USES TEXT STYLE**\n")) {
            return new SpannableString(string);
        }

        Map<Character, List<SpanTag>> spanTagStacks = new LinkedHashMap<>();
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // Skip the 20-character style header
        int pos = 20;
        while (pos < string.length()) {
            switch (string.charAt(pos)) {
                case '<': {
                    pos++;

                    int tagEnd = string.indexOf('>', pos);
                    IntRange range = RangesKt.until(
                            pos,
                            tagEnd == -1 ? pos : tagEnd
                    );

                    // spec is the text between "<" and the tag end, empty when no ">" follows.
                    // When a spec is empty, unknown or rejected, only "<" is written, and parsing
                    // resumes right after it, so the rest of the tag shows as plain text.
                    String spec = string.substring(range.getFirst(), range.getLast() + 1);

                    if (spec.isEmpty()) {
                        builder.append('<');
                        break;
                    }

                    Character specType = spec.length() > 1 && CharsKt.equals(spec.charAt(0), '/', false) ? spec.charAt(1) :
                            spec.charAt(0);

                    if (!styleTags.contains(specType)) {
                        builder.append('<');
                        break;
                    }

                    if (spec.length() > 0 && CharsKt.equals(spec.charAt(0), '/', false)) {
                        Character closeType = spec.length() > 0 && CharsKt.equals(spec.charAt(0), '/', false)
                                ? spec.charAt(1)
                                : spec.charAt(0);
                        // A close with no open tag of that type is ignored. Popping a null
                        // placeholder sets no span, so only the outermost pair of a nested type
                        // produces a span.
                        List<SpanTag> spanTagStack = spanTagStacks.get(closeType);
                        if (spanTagStack != null && !spanTagStack.isEmpty()) {
                            SpanTag spanTag = spanTagStack.remove(CollectionsKt.getLastIndex(spanTagStack));
                            if (spanTag != null) {
                                // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the
                                // span. Tags still open at the end of the text get no span.
                                builder.setSpan(
                                        spanTag.style,
                                        spanTag.start,
                                        builder.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                );
                            }
                        }
                    } else {
                        Character typeKey = spec.length() > 0 && CharsKt.equals(spec.charAt(0), '/', false)
                                ? spec.charAt(1)
                                : spec.charAt(0);
                        List<SpanTag> spanTagStack = spanTagStacks.get(typeKey);
                        if (spanTagStack == null) {
                            spanTagStack = new ArrayList<>();
                            spanTagStacks.put(typeKey, spanTagStack);
                        }
                        // The placeholder keeps opens and closes balanced, so the outer tag closes
                        // on its own closing tag.
                        if (!spanTagStack.isEmpty()) {
                            // Nested tag of an already open type: placeholder without a span
                            spanTagStack.add(null);
                        } else {
                            try {
                                spanTagStack.add(new SpanTag(builder.length(), spec));
                            } catch (IllegalArgumentException e) {
                                builder.append('<');
                                break;
                            }
                        }
                    }

                    pos = tagEnd + 1;
                    break;
                }
                case '&': {
                    pos++;

                    int entityEnd = string.indexOf(';', pos);
                    IntRange range = RangesKt.until(
                            pos,
                            entityEnd == -1 ? pos : entityEnd
                    );

                    // Only lt, gt and amp are decoded. For anything else, or with no ";" after it,
                    // a literal "&" is written and the following text is parsed normally.
                    String entity = string.substring(range.getFirst(), range.getLast() + 1);

                    switch (entity) {
                        case "lt":
                            builder.append('<');
                            pos = entityEnd + 1;
                            break;
                        case "gt":
                            builder.append('>');
                            pos = entityEnd + 1;
                            break;
                        case "amp":
                            builder.append('&');
                            pos = entityEnd + 1;
                            break;
                        default:
                            builder.append('&');
                            break;
                    }

                    break;
                }
                default:
                    builder.append(string.charAt(pos++));
            }
        }

        return SpannableString.valueOf(builder);
    }

    /**
     * The reverse of parseMarkup. Bold-italic and other StyleSpan styles, as well as empty spans,
     * produce no tag.
     */
    public static String toMarkup(Spanned spanned) {
        CharacterStyle[] allSpans = spanned.getSpans(0, spanned.length(), CharacterStyle.class);
        Collection<SpanBoundary> allTags = new ArrayList<SpanBoundary>();
        for (CharacterStyle span : allSpans) {
            Character spanTag = null;
            if (span instanceof StyleSpan) {
                switch (((StyleSpan) span).getStyle()) {
                    case Typeface.BOLD:
                        spanTag = 'b';
                        break;
                    case Typeface.ITALIC:
                        spanTag = 'i';
                        break;
                }
            } else if (span instanceof UnderlineSpan) {
                spanTag = 'u';
            } else if (span instanceof ForegroundColorSpan) {
                spanTag = 'f';
            } else if (span instanceof BackgroundColorSpan) {
                spanTag = 'h';
            }

            Collection<SpanBoundary> spanTags = Collections.emptyList();
            if (spanTag != null) {
                int start = spanned.getSpanStart(span);
                int end = spanned.getSpanEnd(span);
                if (start != end) {
                    String tagSubtype = null;
                    if (span instanceof ForegroundColorSpan) {
                        // Colors are written as signed decimal ints, so opaque red 0xFFFF0000
                        // becomes "-65536".
                        tagSubtype = String.valueOf(((ForegroundColorSpan) span).getForegroundColor());
                    } else if (span instanceof BackgroundColorSpan) {
                        tagSubtype = String.valueOf(((BackgroundColorSpan) span).getBackgroundColor());
                    }

                    spanTags = CollectionsKt.listOf(new SpanBoundary[]{
                        new SpanBoundary(start, spanTag, tagSubtype, 8),
                        new SpanBoundary(end, spanTag, null, 4)
                    });
                }
            }

            allTags.addAll(spanTags);
        }

        PriorityQueue<SpanBoundary> spanTags = new PriorityQueue<SpanBoundary>(allTags);
        // With no styled spans the text is returned without a header and without escaping, which
        // parseMarkup then reads as plain text.
        if (spanTags.isEmpty()) return spanned.toString();

        StringBuilder builder = new StringBuilder("**USES TEXT STYLE**\n");
        int i = 0;
        int length = spanned.length();
        // The loop runs through i == length so that boundaries at the very end of the text are
        // still written.
        charloop: while (i <= length) {
            SpanBoundary tag = spanTags.peek();
            // Every boundary at a position is written before the character at that position.
            while (tag != null && tag.position == i) {
                spanTags.poll();
                builder.append(tag);
                tag = spanTags.peek();
            }

            if (i > StringsKt.getLastIndex(spanned)) break charloop; // past last character, leave loop after adding all tags at the end of the string

            char c = spanned.charAt(i);
            switch (c) {
                case '&':
                    builder.append("&amp;");
                    break;
                case '<':
                    builder.append("&lt;");
                    break;
                case '>':
                    builder.append("&gt;");
                    break;
                default:
                    builder.append(spanned.charAt(i));
            }

            i++;
        }

        return builder.toString();
    }

    /**
     * Tags whose letter is not in this list are written out as literal text.
     */
    public static final List<Character> styleTags = CollectionsKt.listOf(new Character[]{'b', 'u', 'i', 'f', 'h'});
}
