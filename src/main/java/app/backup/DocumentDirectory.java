/*
 * Implements BackupDirectory over Storage Access Framework DocumentFile nodes, reading and writing
 * content through the content resolver. Each child it creates gets the same context and the root's
 * tree URI, so any node leads back to the picked tree. Name lookups scan a fresh listFiles result
 * each time, which is why callers build the inherited cache before running many lookups.
 */
package app.backup;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

public final class DocumentDirectory extends BackupDirectory {
    public final Context context;
    public final DocumentFile file;
    public final Uri treeUri;

    public DocumentDirectory(Context context, DocumentFile file, Uri treeUri) {
        this.context = context;
        this.file = file;
        this.treeUri = treeUri;
    }

    @Override
    public final BackupDirectory findChild(String name) {
        DocumentFile[] listFiles = this.file.listFiles();
        int length = listFiles.length;
        DocumentFile found = null;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            DocumentFile candidate = listFiles[i];
            if (name.equals(candidate.getName())) {
                found = candidate;
                break;
            }
            i++;
        }
        if (found == null) {
            return null;
        }
        return new DocumentDirectory(this.context, found, this.treeUri);
    }

    @Override
    public final BackupDirectory getOrCreateSubdir(String name) throws IOException {
        DocumentFile child = null;
        for (DocumentFile documentFile : this.file.listFiles()) {
            if (name.equals(documentFile.getName())) {
                child = documentFile;
                break;
            }
        }
        if (child == null) {
            child = this.file.createDirectory(name);
            if (child == null) {
                throw new IOException("Couldn't create sub-directory in document file");
            }
        }
        return new DocumentDirectory(this.context, child, this.treeUri);
    }

    @Override
    public final BackupDirectory[] listChildren() {
        DocumentFile[] listFiles = this.file.listFiles();
        int length = listFiles.length;
        BackupDirectory[] children = new BackupDirectory[length];
        for (int i = 0; i < length; i++) {
            DocumentFile documentFile = listFiles[i];
            children[i] = new DocumentDirectory(this.context, documentFile, this.treeUri);
        }
        return children;
    }

    @Override
    public final void writeFile(String name, String text) throws IOException {
        DocumentFile documentFile;
        BackupDirectory child = getChild("" + name);
        if (child != null) {
            documentFile = ((DocumentDirectory) child).file;
        } else {
            documentFile = this.file.createFile("", name);
        }
        if (documentFile == null) {
            throw new IOException("Couldn't create a document file with name '" + name + "' and mime type ''");
        }
        // Mode "wt" opens the document for writing and truncates it, so a shorter new text leaves
        // no tail of the old content.
        OutputStream out = this.context.getContentResolver().openOutputStream(documentFile.getUri(), "wt");
        if (out == null) {
            throw new IOException("Couldn't open an output stream for a document file with name '" + name
                    + "' and mime type ''");
        }
        try {
            // The text is written as UTF-8 bytes.
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.close();
        } catch (IOException e) {
            out.close();
            throw e;
        }
    }

    @Override
    public final String getName() {
        return this.file.getName();
    }

    @Override
    public final String readText() throws IOException {
        // Reads the whole document into memory in chunks of 8192 characters. The reader uses the
        // platform default charset, which on Android is UTF-8 and so matches writeFile.
        InputStream in = this.context.getContentResolver().openInputStream(this.file.getUri());
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringWriter writer = new StringWriter();
        try {
            char[] buffer = new char[8192];
            while (true) {
                int read = reader.read(buffer);
                if (read == -1) {
                    break;
                }
                writer.write(buffer, 0, read);
            }
        } catch (IOException e) {
            reader.close();
            throw e;
        }
        String text = writer.toString();
        in.close();
        return text;
    }

    @Override
    public final boolean isEmpty() {
        return this.file.listFiles().length == 0;
    }
}
