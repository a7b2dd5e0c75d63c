/*
 * Checks that RichTextCodec turns a SpannableString's bold, foreground-colour and
 * background-colour spans into header-prefixed tag markup and back. It also checks that markup
 * without the header, or with unknown tags, comes back as literal text, and that ScriptFileReader
 * turns .txt, .md and .docx files into a name plus content. The file tests share three helpers:
 * zip builds an archive in memory, write puts bytes under the app's cache directory and returns a
 * file Uri, and read hands that Uri to ScriptFileReader.read. assertThrows wraps read to check
 * which import exception an unreadable file raises.
 */
package editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.bravovel.elegantteleprompter.exceptions.FileTypeNotSupportedException;
import com.bravovel.elegantteleprompter.exceptions.NoExtensionException;
import com.bravovel.elegantteleprompter.exceptions.WrongFileFormatException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.files.ScriptFileReader;
import app.zalvalix.ui.RichTextCodec;

/** The stored markup and the file reader the import job rests on. */
@RunWith(RobolectricTestRunner.class)
public class RichTextTest {

    @Test
    public void markupRoundTripKeepsStylesAndEscapesTagCharacters() {
        // Indices: a=0, '<'=1, b=2, '>'=3, '&'=4, c=5, space=6, d=7, so the text holds every
        // character the markup must escape.
        SpannableString text = new SpannableString("a<b>&c d");
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour span starts inside the bold span (2) and ends after it (8), so the two
        // overlap without nesting.
        text.setSpan(new ForegroundColorSpan(0xFFFF0000), 2, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new BackgroundColorSpan(0xFF00FF00), 6, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String markup = RichTextCodec.toMarkup(text);
        // Tags open in start order and close at their end offsets: bold closes after '&' at 5,
        // colour runs to the end. Colours are written as signed decimal ints, so 0xFFFF0000
        // appears as -65536 and 0xFF00FF00 as -16711936.
        assertEquals("**USES TEXT STYLE**\n<b>a&lt;<f:-65536>b&gt;&amp;</b>c<h:-16711936> </h>d</f>",
                markup);

        // Parsing must restore the plain text and each span at the same offsets it had before
        // encoding.
        SpannableString back = RichTextCodec.parseMarkup(markup);
        assertEquals("a<b>&c d", back.toString());
        StyleSpan bold = back.getSpans(0, back.length(), StyleSpan.class)[0];
        assertEquals(0, back.getSpanStart(bold));
        assertEquals(5, back.getSpanEnd(bold));
        ForegroundColorSpan color = back.getSpans(0, back.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xFFFF0000, color.getForegroundColor());
        assertEquals(2, back.getSpanStart(color));
        assertEquals(8, back.getSpanEnd(color));
        assertEquals(6, back.getSpanStart(back.getSpans(0, back.length(), BackgroundColorSpan.class)[0]));
    }

    @Test
    public void plainTextAndUnknownTagsStayText() {
        // Without the header line nothing is parsed, so "&amp;" is not unescaped and "<b>" stays
        // text.
        assertEquals("x &amp; <b>", RichTextCodec.parseMarkup("x &amp; <b>").toString());
        // A text with no spans is written without the header.
        assertEquals("plain", RichTextCodec.toMarkup(new SpannableString("plain")));
        // With the header, an unknown tag and a colour tag with a non-numeric value are both kept
        // as literal characters.
        SpannableString odd = RichTextCodec.parseMarkup("**USES TEXT STYLE**\n<q>a<f:x>b</q>");
        assertEquals("<q>a<f:x>b</q>", odd.toString());
        // Hand-edited markup: a "<" with no ">", a "&" with no ";" and an empty closing tag.
        assertEquals("1 < 2", RichTextCodec.parseMarkup("**USES TEXT STYLE**\n1 < 2").toString());
        assertEquals("a & b", RichTextCodec.parseMarkup("**USES TEXT STYLE**\na & b").toString());
        assertEquals("x</>y", RichTextCodec.parseMarkup("**USES TEXT STYLE**\nx</>y").toString());
    }

    @Test
    public void readsTextMarkdownAndWordFilesByExtension() throws Exception {
        // Plain text comes back unchanged, with no header and no escaping of "<"; element 0 is the
        // file name without its extension.
        String[] txt = read("notes.txt", "one\ntwo <3".getBytes(StandardCharsets.UTF_8));
        assertEquals("notes", txt[0]);
        assertEquals("one\ntwo <3", txt[1]);

        // Markdown: the heading line becomes bold with its "# " kept, **bold** becomes a bold tag,
        // and a link keeps only its text.
        String[] md = read("talk.md", "# Hi\nsome **bold** [link](http://x)".getBytes(StandardCharsets.UTF_8));
        assertEquals("talk", md[0]);
        assertEquals("**USES TEXT STYLE**\n<b># Hi</b>\nsome <b>bold</b> link", md[1]);
        // Markdown with no formatting comes back as plain text, so "&" and "<b>" are not escaped.
        assertEquals("a & <b>", read("plain.md", "a & <b>".getBytes(StandardCharsets.UTF_8))[1]);

        // Each w:p paragraph becomes one line and each w:r run is styled by its w:rPr: w:b turns
        // bold on, w:i with val 0 leaves italic off, and w:u turns underline on.
        String doc = "<w:document><w:body><w:p><w:r><w:t>Plain &amp; </w:t></w:r>"
                + "<w:r><w:rPr><w:b/><w:i w:val=\"0\"/></w:rPr><w:t>strong</w:t></w:r></w:p>"
                + "<w:p><w:r><w:rPr><w:u w:val=\"single\"/></w:rPr><w:t>under</w:t></w:r></w:p></w:body></w:document>";
        String[] docx = read("speech.docx", zip("word/document.xml", doc));
        assertEquals("speech", docx[0]);
        // The XML entity is decoded and then escaped again as markup, the italic-off run gets no
        // tag, and the two paragraphs are joined by a newline.
        assertEquals("**USES TEXT STYLE**\nPlain &amp; <b>strong</b>\n<u>under</u>", docx[1]);
        assertEquals("Plain & strong\nunder", RichTextCodec.parseMarkup(docx[1]).toString());
    }

    @Test
    public void unreadableFilesGiveTheImportErrors() throws Exception {
        // A name with no dot, an unsupported extension, a .docx that is not a zip, and a zip
        // without word/document.xml each map to their own exception.
        assertThrows(NoExtensionException.class, "README", new byte[1]);
        assertThrows(FileTypeNotSupportedException.class, "slides.pdf", new byte[1]);
        assertThrows(WrongFileFormatException.class, "broken.docx", "not a zip".getBytes(StandardCharsets.UTF_8));
        assertThrows(WrongFileFormatException.class, "empty.docx", zip("word/other.xml", "<a/>"));
    }

    /**
     * Any exception is caught and checked by type, with its toString as the failure message; if
     * read returns normally, the assertion fails.
     */
    private static void assertThrows(Class<?> expected, String name, byte[] content) throws Exception {
        try {
            read(name, content);
        } catch (Exception e) {
            assertTrue(e.toString(), expected.isInstance(e));
            return;
        }
        throw new AssertionError("no " + expected.getSimpleName() + " for " + name);
    }

    /**
     * Returns ScriptFileReader's pair: element 0 is the name and element 1 is the content.
     */
    static String[] read(String name, byte[] content) throws Exception {
        return ScriptFileReader.read(RuntimeEnvironment.getApplication(), write(name, content));
    }

    static Uri write(String name, byte[] content) throws Exception {
        // Files go into an "import" subdirectory of the cache; mkdirs does nothing when it already
        // exists, and a file with the same name is overwritten.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "import");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return Uri.fromFile(file);
    }

    /**
     * Closing the ZipOutputStream in the try block writes the archive's central directory before
     * toByteArray, so the bytes form a complete single-entry zip.
     */
    static byte[] zip(String entry, String content) throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(content.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
