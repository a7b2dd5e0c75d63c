package app.zalvalix.ui;

/**
 * One end of a styled span as RichTextCodec.toMarkup writes it: an opening tag (kind 8, with the
 * colour as subtype for f and h) or a closing tag (kind 4). Ordered by position; at the same
 * position closing tags come first.
 */
public final class SpanBoundary implements Comparable<SpanBoundary> {
    public final int position;
    public final Character tag;
    public final String subtype;
    public final boolean closing;

    public SpanBoundary(int position, Character tag, String subtype, int kind) {
        this.position = position;
        this.tag = tag;
        this.subtype = subtype;
        this.closing = kind == 4;
    }

    @Override
    public int compareTo(SpanBoundary other) {
        if (position != other.position) return Integer.compare(position, other.position);
        return Boolean.compare(other.closing, closing);
    }

    @Override
    public String toString() {
        if (closing) return "</" + tag + ">";
        return subtype == null ? "<" + tag + ">" : "<" + tag + ":" + subtype + ">";
    }
}
