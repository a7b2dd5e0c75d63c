package app.prompter.ui;

import android.text.Layout;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits the text into pages at paragraph breaks. A page starts at offset 0 and at the first
 * visible character after each blank line.
 */
public final class TextPager {
    public final Pattern pattern;
    public ArrayList<Integer> offsets;
    public final String text;

    public TextPager(String text) {
        this.text = text;
        pattern = Pattern.compile("\n\n.");
    }

    public static int getOffsetY(int offset, Layout layout, int textTopPadding, int focusHeight) {
        if (layout == null) {
            return -1;
        }
        int lineTop = layout.getLineTop(layout.getLineForOffset(offset));
        return textTopPadding + -layout.getTopPadding() + lineTop - focusHeight;
    }

    /**
     * Returns the scroll y that brings to the focus band's top the first page start after the line
     * now there. If no page start comes later, it wraps around to the first page.
     */
    public final int findNextPageOffset(int scrollY, Layout layout, int textTopPadding, int focusHeight) {
        int currentOffset;
        computeOffsets();
        if (layout != null) {
            // This is the focus band's top edge in layout coordinates. If it is negative,
            // currentOffset stays -1, so offset 0 is the first candidate.
            int topY = (scrollY + focusHeight) - (textTopPadding + -layout.getTopPadding());
            int lineStart = -1;
            if (topY >= 0) {
                int focusLine = layout.getLineForVertical(topY);
                lineStart = layout.getLineStart(focusLine + 1);
            }
            currentOffset = lineStart;
        } else {
            currentOffset = -1;
        }
        for (int newOffset : this.offsets) {
            if (newOffset > currentOffset) {
                return getOffsetY(newOffset, layout, textTopPadding, focusHeight);
            }
        }
        // No page starts after the current position, so this wraps to the first page.
        return getOffsetY(this.offsets.get(0).intValue(), layout, textTopPadding, focusHeight);
    }

    /**
     * Mirror of findNextPageOffset. Picks the last page start strictly before the start of the
     * line at the focus band's top, and wraps to the last page when none qualifies.
     */
    public final int findPrevPageOffset(int scrollY, Layout layout, int textTopPadding, int focusHeight) {
        int currentOffset;
        computeOffsets();
        if (layout != null) {
            int topY = (scrollY + focusHeight) - (textTopPadding + (-layout.getTopPadding()));
            currentOffset = topY >= 0 ? layout.getLineStart(layout.getLineForVertical(topY)) : -1;
        } else {
            currentOffset = -1;
        }
        int lastIndex = this.offsets.size() - 1;
        for (int index = lastIndex; index >= 0; index--) {
            if (this.offsets.get(index).intValue() < currentOffset) {
                return getOffsetY(this.offsets.get(index).intValue(), layout, textTopPadding, focusHeight);
            }
        }
        return getOffsetY(this.offsets.get(lastIndex).intValue(), layout, textTopPadding, focusHeight);
    }

    /**
     * Offsets are built once and kept. The text is final, so they never go stale. The list always
     * holds 0, so get(0) and lastIndex are always valid.
     */
    public final void computeOffsets() {
        if (this.offsets == null) {
            this.offsets = new ArrayList<>();
            this.offsets.add(0);
            Matcher matcher = this.pattern.matcher(this.text);
            while (matcher.find()) {
                // The offset is the index of the character matched by ".". For "ab\n\ncd" the
                // match ends at 5, giving 4 ('c'). "." skips newlines, so in "a\n\n\nb" only the
                // match ending at 'b' counts.
                this.offsets.add(matcher.end() - 1);
            }
        }
    }
}
