/*
 * Exposes the folder in base as a documents provider for tests. query answers both single-document
 * and children Uris from the disk, call handles only document creation, and openFile hands out
 * descriptors on the same files. Each method turns its Uri's document id into a File through the
 * shared file() mapping, so base must be set before any of them runs. Row ids and new document
 * Uris are built by appending "/" and a name to the parent's id.
 */
package backup;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves a real folder under the documents-provider protocol (tree and document Uris, the
 * create-document call, file opening), so the backup code reaches it through DocumentFile as it
 * reaches a user's folder. A plain ContentProvider, because Robolectric queries a provider through
 * the five-argument query that DocumentsProvider refuses. Document ids are "root" and
 * "root/<path>".
 */
public class FolderProvider extends ContentProvider {
    public static final String AUTHORITY = "backup.test.documents";
    /**
     * Folder that the "root" id maps to and that every other id resolves under; it is read on each
     * call, so a test sets it before the provider is queried.
     */
    public static File base;

    private static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS, Document.COLUMN_SIZE, Document.COLUMN_LAST_MODIFIED};

    private static File file(String documentId) {
        // Strips the five characters of "root/", so "root/notes/a.txt" maps to base/notes/a.txt;
        // any id other than "root" is taken to start with that prefix.
        return documentId.equals("root") ? base : new File(base, documentId.substring(5));
    }

    private static void addRow(MatrixCursor cursor, String documentId) {
        File file = file(documentId);
        // Every row reports both the create and write flags, whether the file is a folder or not;
        // size and modified time come straight from the File, which gives 0 for both when it does
        // not exist.
        cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, documentId)
                .add(Document.COLUMN_DISPLAY_NAME, file.getName())
                .add(Document.COLUMN_MIME_TYPE, file.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream")
                .add(Document.COLUMN_FLAGS, Document.FLAG_DIR_SUPPORTS_CREATE | Document.FLAG_SUPPORTS_WRITE)
                .add(Document.COLUMN_SIZE, file.length())
                .add(Document.COLUMN_LAST_MODIFIED, file.lastModified());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String documentId = DocumentsContract.getDocumentId(uri);
        // With a null projection every column in COLUMNS is returned; with a narrower one,
        // MatrixCursor drops the added columns that the projection lacks.
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
        // Children Uris end in the "children" segment, and for them the id read from the Uri is
        // the parent folder's.
        if ("children".equals(uri.getLastPathSegment())) {
            File[] children = file(documentId).listFiles();
            // listFiles gives null for a plain file or a failed read, so those list as having no
            // children and the cursor stays empty.
            for (File child : children != null ? children : new File[0]) {
                addRow(cursor, documentId + "/" + child.getName());
            }
        } else if (file(documentId).exists()) {
            addRow(cursor, documentId);
        }
        return cursor;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"android:createDocument".equals(method)) {
            return null;
        }
        Uri parent = extras.getParcelable("uri");
        String parentId = DocumentsContract.getDocumentId(parent);
        String name = extras.getString(Document.COLUMN_DISPLAY_NAME);
        File file = new File(file(parentId), name);
        try {
            // A folder is made with mkdir and anything else with createNewFile; both return false
            // when the name is already taken, so a duplicate is refused with null instead of being
            // renamed.
            if (Document.MIME_TYPE_DIR.equals(extras.getString(Document.COLUMN_MIME_TYPE)) ? !file.mkdir() : !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        Bundle out = new Bundle();
        // The new id has the same "parent/name" form that file() resolves: parent "root" and name
        // "b.zip" give "root/b.zip".
        out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(parent, parentId + "/" + name));
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // parseMode turns a mode string such as "r" or "wt" into open flags; opening a missing
        // file for reading throws FileNotFoundException.
        return ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
