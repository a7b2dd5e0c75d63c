package app.zalvalix.ui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Converts Markdown text to the header-tagged markup RichTextCodec reads. Only bold, italic,
 * headings, links and images are handled; other syntax passes through as text.
 */
public final class MarkdownConverter {
    /**
     * The lazy groups pair the nearest delimiters, so "**a** and **b**" gives two bold runs. The
     * group needs at least one character, so "****" stays as is.
     */
    public static final Pattern boldStarPattern = Pattern.compile("\\*\\*(.+?)\\*\\*");
    public static final Pattern boldUnderscorePattern = Pattern.compile("__(.+?)__");
    // Italic: single asterisk (not immediately preceded or followed by another *)
    public static final Pattern italicStarPattern = Pattern.compile("(?<!\\*)\\*(?![\\s*])(.+?)(?<!\\*)\\*(?!\\*)");
    // Italic: single underscore
    public static final Pattern italicUnderscorePattern = Pattern.compile("(?<!_)_(?![\\s_])(.+?)(?<!_)_(?!_)");
    // Inline links: [label](url)
    public static final Pattern linkPattern = Pattern.compile("\\[(.+?)\\]\\(.+?\\)");
    // Images: ![alt](url)
    public static final Pattern imagePattern = Pattern.compile("!\\[.*?\\]\\(.*?\\)");
    // ATX heading line: one to six '#' at start followed by space and text
    public static final Pattern headingPattern = Pattern.compile("^(#{1,6})\\s+(.*)$");
    // Setext underlines
    public static final Pattern setextEqualsPattern = Pattern.compile("^=+\\s*$");
    public static final Pattern setextDashPattern = Pattern.compile("^-+\\s*$");

    /**
     * hasStyle is true when the html holds at least one b or i tag.
     */
    public static final class RenderedLine {
        public final String html;
        public final boolean hasStyle;

        public RenderedLine(String html, boolean hasStyle) {
            this.html = html;
            this.hasStyle = hasStyle;
        }
    }

    // Converts inline Markdown on a single line to HTML-escaped output.
    // Also handles links/images.
    public static String formatInline(String line) {
        // Protect escaped markdown characters before converting to HTML
        line = line.replace("\\\\", String.valueOf((char) 0xE006))
                .replace("\\*", String.valueOf((char) 0xE001))
                .replace("\\_", String.valueOf((char) 0xE002))
                .replace("\\[", String.valueOf((char) 0xE003))
                .replace("\\`", String.valueOf((char) 0xE004))
                .replace("\\#", String.valueOf((char) 0xE005));

        // Remove images entirely
        line = imagePattern.matcher(line).replaceAll("");

        // Replace links '[label](url)' with just 'label'
        line = linkPattern.matcher(line).replaceAll("$1");

        // HTML-escape the line source
        {
            // Escaped Markdown characters are private-use placeholders by now, so no pattern below
            // can match them. Images are removed before links because image syntax contains link
            // syntax, which would otherwise leave "!alt". Escaping comes before any tag is
            // inserted, so the inserted tags stay intact.
            StringBuilder escaped = new StringBuilder();
            for (int i = 0; i < line.length(); i++) {
                char c = line.charAt(i);
                switch (c) {
                    case '&':
                        escaped.append("&amp;");
                        break;
                    case '<':
                        escaped.append("&lt;");
                        break;
                    case '>':
                        escaped.append("&gt;");
                        break;
                    default:
                        escaped.append(c);
                }
            }
            line = escaped.toString();
        }

        // Bold: **text**
        {
            // Bold runs before italic so that a "**" pair is not taken as two single-asterisk
            // italics. quoteReplacement keeps any "$" or "\" in the text literal.
            StringBuffer sb = new StringBuffer();
            Matcher m = boldStarPattern.matcher(line);
            while (m.find()) {
                m.appendReplacement(sb, "<b>" + Matcher.quoteReplacement(m.group(1)) + "</b>");
            }
            m.appendTail(sb);
            line = sb.toString();
        }

        // Bold: __text__
        {
            StringBuffer sb = new StringBuffer();
            Matcher m = boldUnderscorePattern.matcher(line);
            while (m.find()) {
                m.appendReplacement(sb, "<b>" + Matcher.quoteReplacement(m.group(1)) + "</b>");
            }
            m.appendTail(sb);
            line = sb.toString();
        }

        // Italic: *text*
        {
            // The lookarounds keep a lone "*" that touches another "*" from opening or closing
            // italics.
            StringBuffer sb = new StringBuffer();
            Matcher m = italicStarPattern.matcher(line);
            while (m.find()) {
                m.appendReplacement(sb, "<i>" + Matcher.quoteReplacement(m.group(1)) + "</i>");
            }
            m.appendTail(sb);
            line = sb.toString();
        }

        // Italic: _text_
        {
            StringBuffer sb = new StringBuffer();
            Matcher m = italicUnderscorePattern.matcher(line);
            while (m.find()) {
                m.appendReplacement(sb, "<i>" + Matcher.quoteReplacement(m.group(1)) + "</i>");
            }
            m.appendTail(sb);
            line = sb.toString();
        }

        // Restore escaped markdown characters
        line = line.replace(String.valueOf((char) 0xE001), "*")
                .replace(String.valueOf((char) 0xE002), "_")
                .replace(String.valueOf((char) 0xE003), "[")
                .replace(String.valueOf((char) 0xE004), "`")
                .replace(String.valueOf((char) 0xE005), "#")
                .replace(String.valueOf((char) 0xE006), "\\");

        // Placeholders come back as bare characters, so "\*" in the source prints as a literal
        // "*".
        return line;
    }

    /**
     * Reads the whole stream as lines and renders each one. The result starts with the style
     * header only if at least one line carries a tag; otherwise it is plain,
     * unescaped text. The stream is closed when this returns.
     */
    public static String readDocument(InputStream inputStream) throws IOException {
        List<String> raw = new ArrayList<>();
        // readLine strips "\n" and "\r\n", so no line holds a terminator.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                raw.add(line);
            }
        }

        StringBuilder out = new StringBuilder();
        boolean hasStyle = false;
        int i = 0;
        while (i < raw.size()) {
            String line = raw.get(i);
            // next is null on the last line, so a heading underline must be an actual following
            // line.
            String next = i + 1 < raw.size() ? raw.get(i + 1) : null;

            // Setext headings (accept only if underline right after non-empty text)
            if (next != null && !line.isEmpty() &&
                    (setextEqualsPattern.matcher(next).matches() || setextDashPattern.matcher(next).matches())) {
                // Non-empty text followed by a line of only "=" or "-" becomes bold, and the
                // underline line is dropped. A dash line under text is therefore never kept as a
                // rule.
                String rendered = formatInline(line);
                out.append("<b>").append(rendered).append("</b>");
                hasStyle = true;
                i += 2; // consume underline line
                // Newlines are written only between lines, never after the last one.
                if (i < raw.size()) out.append("\n");
                continue;
            }

            // ATX headings (#, ##, ...), rendered bold together with their hash marks
            Matcher hm = headingPattern.matcher(line);
            RenderedLine rl;
            if (hm.matches()) {
                // The hashes are kept, and the gap after them shrinks to one space: "##   Title"
                // renders as "<b>## Title</b>".
                String text = hm.group(1) + " " + hm.group(2);
                String rendered = formatInline(text);
                rl = new RenderedLine("<b>" + rendered + "</b>", true);
            } else {
                String rendered = formatInline(line);
                // A "<" from the source was escaped to "&lt;" before tags were added, so any "<b>"
                // or "<i>" here came from emphasis.
                boolean s = rendered.contains("<b>") || rendered.contains("<i>");
                rl = new RenderedLine(rendered, s);
            }

            out.append(rl.html);
            if (rl.hasStyle) hasStyle = true;
            if (i + 1 < raw.size()) out.append("\n");
            i++;
        }

        // Drop trailing line breaks
        String result = out.toString();
        int end = result.length();
        // Empty trailing lines still leave newlines behind; for lines ["a", ""] out is "a\n",
        // which becomes "a".
        while (end != 0 && result.charAt(end - 1) == '\n') {
            end--;
        }
        result = result.substring(0, end);
        // The header is 20 characters and must match the text RichTextCodec checks for and skips.
        // Without it RichTextCodec reads the text literally, so the escapes are undone.
        return hasStyle ? ("**USES TEXT STYLE**\n" + result)
                : result.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
