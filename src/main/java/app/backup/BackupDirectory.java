/*
 * Models a backup directory or file node, with an optional name-to-child map. buildCache fills the
 * map from one listing, and getChild uses it in preference to findChild. Setting childCache back
 * to null sends lookups to the storage again.
 */
package app.backup;

import java.io.IOException;
import java.util.HashMap;

public abstract class BackupDirectory {
    // Children by name; while null, lookups go to the storage directly.
    public HashMap<String, BackupDirectory> childCache;

    public abstract BackupDirectory findChild(String name);

    public abstract BackupDirectory getOrCreateSubdir(String name) throws IOException;

    public abstract String getName();

    public abstract boolean isEmpty();

    public abstract BackupDirectory[] listChildren();

    public abstract String readText() throws IOException;

    public abstract void writeFile(String name, String text) throws IOException;

    /**
     * Replaces any earlier map with a snapshot of the current children. Children created later are
     * not added. If two children share a name, the later one in the listing wins.
     */
    public final void buildCache() {
        BackupDirectory[] listChildren = listChildren();
        this.childCache = new HashMap<>(listChildren.length);
        for (BackupDirectory backupDirectory : listChildren) {
            this.childCache.put(backupDirectory.getName(), backupDirectory);
        }
    }

    /**
     * While a cache exists, a name missing from it returns null without asking the storage.
     */
    public final BackupDirectory getChild(String name) {
        HashMap<String, BackupDirectory> cache = this.childCache;
        if (cache != null) {
            return cache.get(name);
        }
        return findChild(name);
    }
}
