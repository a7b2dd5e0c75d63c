/*
 * Turns a content URI into a two-element array of title and text. read takes the display name from
 * the content resolver, or the URI's last path segment when there is none, and splits off the
 * extension. It opens the stream and hands it to the reader for that type: readAll for .txt,
 * MarkdownConverter for .md, readDocx for .docx. readDocx walks the zip to the Word body and pulls
 * its XML into tag markup, using escape and unescape so literal angle brackets and ampersands are
 * not read as tags. read owns the stream and closes it after parsing.
 */
package app.files;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Xml;

import com.bravovel.elegantteleprompter.exceptions.FileTypeNotSupportedException;
import com.bravovel.elegantteleprompter.exceptions.NoExtensionException;
import com.bravovel.elegantteleprompter.exceptions.RequiresReadPermission;
import com.bravovel.elegantteleprompter.exceptions.WrongFileFormatException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.zalvalix.ui.MarkdownConverter;

/**
 * Reads an imported file into a script: its title is the file name without the extension, its
 * text the content, as plain text (.txt), Markdown (.md, through MarkdownConverter) or Word
 * (.docx, paragraphs with bold, italic and underline runs) in RichTextCodec's markup.
 */
public final class ScriptFileReader {

    public static String[] read(Context context, Uri uri) throws IOException, NoExtensionException,
            FileTypeNotSupportedException, WrongFileFormatException, RequiresReadPermission {
        // When neither the provider nor the path gives a name, this is "", lastIndexOf returns -1
        // and the import fails as having no extension.
        String name = displayName(context, uri);
        int dot = name.lastIndexOf('.');
        // dot <= 0 rejects names with no dot and names like ".txt" that would leave an empty
        // title, and a trailing dot leaves an empty extension. Example: "Talk.Final.DOCX" has its
        // last dot at 10, so the title is "Talk.Final" and the extension "docx".
        if (dot <= 0 || dot == name.length() - 1) {
            throw new NoExtensionException(name);
        }
        String title = name.substring(0, dot);
        // Locale.ROOT keeps the lower-casing, and so the type check, independent of the device
        // language.
        String extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        if (!extension.equals("txt") && !extension.equals("md") && !extension.equals("docx")) {
            throw new FileTypeNotSupportedException(extension);
        }
        InputStream in;
        // A provider refusing access throws SecurityException; it is rethrown as the checked
        // RequiresReadPermission so the caller can ask for the permission.
        try {
            in = context.getContentResolver().openInputStream(uri);
        } catch (SecurityException e) {
            throw new RequiresReadPermission(e.getMessage());
        }
        // A null stream is reported here instead of failing later inside a reader.
        if (in == null) throw new IOException("No stream for " + uri);
        try {
            switch (extension) {
                case "md":
                    return new String[]{title, MarkdownConverter.readDocument(in)};
                case "docx":
                    return new String[]{title, readDocx(in)};
                default:
                    // Plain text is decoded whole as UTF-8 with no escaping.
                    return new String[]{title, new String(readAll(in), StandardCharsets.UTF_8)};
            }
        } finally {
            // Runs on every branch, including a parse failure, so the stream is always released.
            in.close();
        }
    }

    public static String displayName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // moveToFirst is false on an empty cursor, and isNull covers a provider that stores no
            // name.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // Schemes without a provider (file://) have no display name column.
        }
        String segment = uri.getLastPathSegment();
        return segment == null ? "" : segment;
    }

    /**
     * Copies until read returns -1, in 8 KiB chunks; memory grows with the file size.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /**
     * The text of word/document.xml: one line per paragraph, run properties b, i and u as tags.
     */
    public static String readDocx(InputStream in) throws IOException, WrongFileFormatException {
        ZipInputStream zip = new ZipInputStream(in);
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            // Only the document body is parsed; every other entry is skipped.
            if (!entry.getName().equals("word/document.xml")) continue;
            try {
                XmlPullParser parser = Xml.newPullParser();
                // With namespaces off, names keep their "w:" prefix, which is why tags and the
                // "w:val" attribute are matched with the prefix.
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                // The zip stream yields only the current entry's bytes, so the parser sees just
                // document.xml.
                parser.setInput(zip, "UTF-8");
                StringBuilder out = new StringBuilder();
                StringBuilder run = new StringBuilder();
                String tags = "";
                boolean styled = false;
                boolean firstParagraph = true;
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    String tag = parser.getName();
                    if (event == XmlPullParser.START_TAG) {
                        if (tag.equals("w:p")) {
                            // The newline goes before every paragraph but the first, so the text
                            // has no leading or trailing line break.
                            if (!firstParagraph) out.append('\n');
                            firstParagraph = false;
                        } else if (tag.equals("w:r")) {
                            // A new run starts with an empty buffer and no style letters.
                            run.setLength(0);
                            tags = "";
                        } else if ((tag.equals("w:b") || tag.equals("w:i") || tag.equals("w:u"))
                                && !"0".equals(parser.getAttributeValue(null, "w:val"))
                                && !"false".equals(parser.getAttributeValue(null, "w:val"))
                                && !"none".equals(parser.getAttributeValue(null, "w:val"))) {
                            // charAt(2) is the letter after "w:". A w:val of "0", "false" or
                            // "none" switches the property off. Example: <w:b/><w:u
                            // w:val="single"/> gives tags "bu".
                            tags += tag.charAt(2);
                        } else if (tag.equals("w:tab")) {
                            run.append('\t');
                        } else if (tag.equals("w:br")) {
                            run.append('\n');
                        } else if (tag.equals("w:t")) {
                            // nextText leaves the parser on the closing tag. The text is escaped
                            // so its own < > & cannot pass for markup.
                            run.append(escape(parser.nextText()));
                        }
                    } else if (event == XmlPullParser.END_TAG && tag.equals("w:r")) {
                        // Style tags open in order and close in reverse: tags "bu" and run "Hi"
                        // give "<b><u>Hi</u></b>". Empty or unstyled runs are appended bare.
                        if (run.length() > 0 && !tags.isEmpty()) {
                            styled = true;
                            for (char c : tags.toCharArray()) out.append('<').append(c).append('>');
                            out.append(run);
                            for (int i = tags.length() - 1; i >= 0; i--) out.append("</").append(tags.charAt(i)).append('>');
                        } else {
                            out.append(run);
                        }
                        run.setLength(0);
                    }
                }
                String text = out.toString();
                // If any run was styled, the escapes stay and a header line is prepended.
                // Otherwise the escapes are undone back to plain text.
                return styled ? "**USES TEXT STYLE**\n" + text : unescape(text);
            } catch (XmlPullParserException | RuntimeException e) {
                // Malformed XML and runtime errors during parsing both surface as a wrong-format
                // error.
                throw new WrongFileFormatException(e.getMessage());
            }
        }
        throw new WrongFileFormatException("No word/document.xml");
    }

    public static String escape(String text) {
        // "&" is replaced first so the ampersands of the new entities are not escaped again:
        // "a<b&c" becomes "a&lt;b&amp;c".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static String unescape(String text) {
        // "&amp;" is restored last so an escaped literal "&amp;lt;" comes back as "&lt;" instead
        // of "<".
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
