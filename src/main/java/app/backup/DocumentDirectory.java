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

/**
 * A BackupDirectory backed by a storage-access DocumentFile. Every child carries the same treeUri,
 * which is the one whose persisted grant saveTree manages.
 */
public final class DocumentDirectory extends BackupDirectory {
    public final Context context;
    public final DocumentFile file;
    public final Uri treeUri;

    public DocumentDirectory(Context context2, DocumentFile documentFile, Uri uri) {
        this.context = context2;
        this.file = documentFile;
        this.treeUri = uri;
    }

    @Override
    public final BackupDirectory findChild(String str) {
        DocumentFile[] listFiles = this.file.listFiles();
        int length = listFiles.length;
        DocumentFile documentFile = null;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            DocumentFile documentFile2 = listFiles[i];
            if (str.equals(documentFile2.getName())) {
                documentFile = documentFile2;
                break;
            }
            i++;
        }
        if (documentFile == null) {
            return null;
        }
        return new DocumentDirectory(this.context, documentFile, this.treeUri);
    }

    @Override
    public final BackupDirectory getOrCreateSubdir(String str) throws IOException {
        DocumentFile child = null;
        for (DocumentFile documentFile : this.file.listFiles()) {
            if (str.equals(documentFile.getName())) {
                child = documentFile;
                break;
            }
        }
        if (child == null) {
            child = this.file.createDirectory(str);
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
        BackupDirectory[] backupDirectoryArr = new BackupDirectory[length];
        for (int i = 0; i < length; i++) {
            DocumentFile documentFile = listFiles[i];
            Uri uri = this.treeUri;
            backupDirectoryArr[i] = new DocumentDirectory(this.context, documentFile, uri);
        }
        return backupDirectoryArr;
    }

    @Override
    public final void writeFile(String str, String str2) throws IOException {
        DocumentFile documentFile;
        BackupDirectory child = getChild("" + str);
        if (child != null) {
            documentFile = ((DocumentDirectory) child).file;
        } else {
            documentFile = this.file.createFile("", str);
        }
        if (documentFile == null) {
            throw new IOException("Couldn't create a document file with name '" + str + "' and mime type ''");
        }
        OutputStream openOutputStream = this.context.getContentResolver().openOutputStream(documentFile.getUri(), "wt");
        if (openOutputStream == null) {
            throw new IOException("Couldn't open an output stream for a document file with name '" + str
                    + "' and mime type ''");
        }
        try {
            openOutputStream.write(str2.getBytes(StandardCharsets.UTF_8));
            openOutputStream.close();
        } catch (IOException e) {
            openOutputStream.close();
            throw e;
        }
    }

    @Override
    public final String getName() {
        return this.file.getName();
    }

    @Override
    public final String readText() throws IOException {
        InputStream openInputStream = this.context.getContentResolver().openInputStream(this.file.getUri());
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openInputStream));
        StringWriter stringWriter = new StringWriter();
        try {
            char[] cArr = new char[8192];
            while (true) {
                int read = bufferedReader.read(cArr);
                if (read == -1) {
                    break;
                }
                stringWriter.write(cArr, 0, read);
            }
        } catch (IOException e) {
            bufferedReader.close();
            throw e;
        }
        String stringWriter2 = stringWriter.toString();
        openInputStream.close();
        return stringWriter2;
    }

    @Override
    public final boolean isEmpty() {
        // Always asks the provider and never consults childCache.
        return this.file.listFiles().length == 0;
    }
}
