package app.script.store;

import com.bravovel.elegantteleprompter.data.AppDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Creates, opens and validates the scripts, script_settings, labels and scripts_labels tables. The
 * SQL in a() and the expectations in g() must change together.
 */
final public class ScriptDatabaseCallback extends x1.y_2 {
    final public AppDatabase_Impl database;
    public ScriptDatabaseCallback(final AppDatabase_Impl database__0) {
        // The first hash is the value a() writes into room_master_table; change both together
        // whenever the schema changes.
        super(4, "77120e98d5a3fb2451b6e2786a5a708c", "f64ddbbb44ccb260666a56a07e1875c3");
        this.database = database__0;
    }
    @Override
    public void a(final f2.b_2 connection) {
        f2.a_2.b(connection, "CREATE TABLE IF NOT EXISTS `scripts` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        // ON DELETE CASCADE removes a script's settings row along with the script; SQLite only
        // enforces it once d() turns foreign keys on.
        f2.a_2.b(connection, "CREATE TABLE IF NOT EXISTS `script_settings` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lineSpacing` INTEGER NOT NULL, `step` INTEGER NOT NULL, `textSize` INTEGER NOT NULL, `width` INTEGER NOT NULL, `focus` INTEGER NOT NULL, `scriptID` INTEGER, FOREIGN KEY(`scriptID`) REFERENCES `scripts`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The unique index limits each script to one settings row; a second insert for the same
        // scriptID fails.
        f2.a_2.b(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_script_settings_scriptID` ON `script_settings` (`scriptID`)");
        f2.a_2.b(connection, "CREATE TABLE IF NOT EXISTS `labels` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `color` INTEGER NOT NULL)");
        // The composite primary key lets a script appear once per label; deleting either the label
        // or the script cascades to its links.
        f2.a_2.b(connection, "CREATE TABLE IF NOT EXISTS `scripts_labels` (`label_id` INTEGER NOT NULL, `script_id` INTEGER NOT NULL, `script_order` INTEGER NOT NULL, PRIMARY KEY(`label_id`, `script_id`), FOREIGN KEY(`label_id`) REFERENCES `labels`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`script_id`) REFERENCES `scripts`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The primary key leads with label_id, so this index serves lookups by script_id.
        f2.a_2.b(connection, "CREATE INDEX IF NOT EXISTS `index_scripts_labels_script_id` ON `scripts_labels` (`script_id`)");
        f2.a_2.b(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE keeps a single identity row at id 42 however often this runs.
        f2.a_2.b(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '77120e98d5a3fb2451b6e2786a5a708c')");
    }
    @Override
    public void b(final f2.b_2 connection) {
        // Drops every app table; their data is not kept.
        f2.a_2.b(connection, "DROP TABLE IF EXISTS `scripts`");
        f2.a_2.b(connection, "DROP TABLE IF EXISTS `script_settings`");
        f2.a_2.b(connection, "DROP TABLE IF EXISTS `labels`");
        f2.a_2.b(connection, "DROP TABLE IF EXISTS `scripts_labels`");
    }
    @Override
    public void c(final f2.b_2 connection) {
    }
    @Override
    public void d(final f2.b_2 connection) {
        // SQLite leaves foreign keys off for each new connection, so this runs on every open;
        // without it the cascades above never fire.
        f2.a_2.b(connection, "PRAGMA foreign_keys = ON");
        x1.g_2 invalidationTracker = database.d();
        x1.l0_2 trackerImpl = invalidationTracker.b;
        final f2.d_2 _stmt = connection.e0("PRAGMA query_only");
        boolean queryOnly;
        try {
            _stmt.Y();
            queryOnly = _stmt.P();
        } catch (Throwable e) {
            c2.j_2.c(_stmt, e);
            throw e;
        }
        c2.j_2.c(_stmt, null);
        // The modification log is only set up on writable connections.
        if (!queryOnly) {
            f2.a_2.b(connection, "PRAGMA temp_store = MEMORY");
            f2.a_2.b(connection, "PRAGMA recursive_triggers = 1");
            // Dropping first means each open starts with an empty modification log.
            f2.a_2.b(connection, "DROP TABLE IF EXISTS room_table_modification_log");
            if (trackerImpl.d) {
                f2.a_2.b(connection, "CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
            } else {
                f2.a_2.b(connection, z8.h_2.h("CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)", "TEMP", ""));
            }
            x1.j_2 observedState = trackerImpl.h;
            ReentrantLock lock = observedState.a;
            // The assignment happens under the lock, and finally releases it, so an exception
            // cannot leave the lock held.
            lock.lock();
            try {
                observedState.d = true;
            } finally {
                lock.unlock();
            }
        }
        synchronized (invalidationTracker.h) {
        }
    }
    @Override
    public void e(final f2.b_2 connection) {
    }
    @Override
    public void f(final f2.b_2 connection) {
        s8.j_2.e(connection, "connection");
        // Trigger names are collected first and dropped only after the query statement is handed
        // off, so no DROP runs while sqlite_master is still being read.
        f8.b_2 _iForEach_tmp0 = new f8.b_2<>(null);
        final String _sql = "SELECT name FROM sqlite_master WHERE type = 'trigger'";
        final f2.d_2 _stmt = connection.e0(_sql);
        try {
            while(_stmt.Y()) {
                _iForEach_tmp0.add(_stmt.n(0));
            }
        } catch (Throwable e) {
            c2.j_2.c(_stmt, e);
            throw e;
        }
        c2.j_2.c(_stmt, null);
        ListIterator _iForEach_tmp0$iterator = e8.k_2.a(_iForEach_tmp0).listIterator(0);

        String tableName_ = null;
        while(_iForEach_tmp0$iterator.hasNext()) {
            tableName_ = (String)_iForEach_tmp0$iterator.next();
            // Only triggers whose names pass the room_fts_content_sync_ check are dropped; the
            // rest are left in place.
            if (z8.h_2.i(tableName_, "room_fts_content_sync_")) {
                f2.a_2.b(connection, "DROP TRIGGER IF EXISTS ".concat(tableName_));
            }
        }
    }
    @Override
    public x1.y_2.a_2 g(final f2.b_2 connection) {
        // Each table's expected columns, foreign keys and indices mirror the SQL in a(); any
        // difference makes this check fail.
        final Map<String, c2.k_2.a_2> _columnsscripts = new HashMap<String, c2.k_2.a_2>(4);
        _columnsscripts.put("_id", new c2.k_2.a_2("_id", "INTEGER", true, 1, (String)null, 1));
        _columnsscripts.put("title", new c2.k_2.a_2("title", "TEXT", true, 0, (String)null, 1));
        _columnsscripts.put("content", new c2.k_2.a_2("content", "TEXT", true, 0, (String)null, 1));
        _columnsscripts.put("timestamp", new c2.k_2.a_2("timestamp", "INTEGER", true, 0, (String)null, 1));
        final Set<c2.k_2.b_2> _foreignKeysscripts = new HashSet<c2.k_2.b_2>(0);
        final Set<c2.k_2.c_2> _indicesscripts = new HashSet<c2.k_2.c_2>(0);
        final c2.k_2 _infoscripts = new c2.k_2("scripts", _columnsscripts, _foreignKeysscripts, _indicesscripts);
        final c2.k_2 _existingscripts = c2.k_2.a(connection, "scripts");
        // The first mismatching table returns a failure carrying the expected and found
        // descriptions; later tables are not checked.
        if (!_infoscripts.equals(_existingscripts)) {
            return new x1.y_2.a_2("scripts(com.bravovel.elegantteleprompter.data.Script).\n Expected:\n" + _infoscripts + "\n Found:\n" + _existingscripts, false);
        }
        final Map<String, c2.k_2.a_2> _columnsscript_settings = new HashMap<String, c2.k_2.a_2>(7);
        _columnsscript_settings.put("_id", new c2.k_2.a_2("_id", "INTEGER", true, 1, (String)null, 1));
        _columnsscript_settings.put("lineSpacing", new c2.k_2.a_2("lineSpacing", "INTEGER", true, 0, (String)null, 1));
        _columnsscript_settings.put("step", new c2.k_2.a_2("step", "INTEGER", true, 0, (String)null, 1));
        _columnsscript_settings.put("textSize", new c2.k_2.a_2("textSize", "INTEGER", true, 0, (String)null, 1));
        _columnsscript_settings.put("width", new c2.k_2.a_2("width", "INTEGER", true, 0, (String)null, 1));
        _columnsscript_settings.put("focus", new c2.k_2.a_2("focus", "INTEGER", true, 0, (String)null, 1));
        // scriptID is the only nullable settings column, matching its missing NOT NULL in a().
        _columnsscript_settings.put("scriptID", new c2.k_2.a_2("scriptID", "INTEGER", false, 0, (String)null, 1));
        final Set<c2.k_2.b_2> _foreignKeysscript_settings = new HashSet<c2.k_2.b_2>(1);
        _foreignKeysscript_settings.add(new c2.k_2.b_2("scripts", "CASCADE", "NO ACTION", Arrays.asList("scriptID"), Arrays.asList("_id")));
        final Set<c2.k_2.c_2> _indicesscript_settings = new HashSet<c2.k_2.c_2>(1);
        _indicesscript_settings.add(new c2.k_2.c_2("index_script_settings_scriptID", true, Arrays.asList("scriptID"), Arrays.asList("ASC")));
        final c2.k_2 _infoscript_settings = new c2.k_2("script_settings", _columnsscript_settings, _foreignKeysscript_settings, _indicesscript_settings);
        final c2.k_2 _existingscript_settings = c2.k_2.a(connection, "script_settings");
        if (!_infoscript_settings.equals(_existingscript_settings)) {
            return new x1.y_2.a_2("script_settings(com.bravovel.elegantteleprompter.data.ScriptSettings).\n Expected:\n" + _infoscript_settings + "\n Found:\n" + _existingscript_settings, false);
        }
        final Map<String, c2.k_2.a_2> _columnslabels = new HashMap<String, c2.k_2.a_2>(3);
        _columnslabels.put("_id", new c2.k_2.a_2("_id", "INTEGER", true, 1, (String)null, 1));
        _columnslabels.put("name", new c2.k_2.a_2("name", "TEXT", true, 0, (String)null, 1));
        _columnslabels.put("color", new c2.k_2.a_2("color", "INTEGER", true, 0, (String)null, 1));
        final Set<c2.k_2.b_2> _foreignKeyslabels = new HashSet<c2.k_2.b_2>(0);
        final Set<c2.k_2.c_2> _indiceslabels = new HashSet<c2.k_2.c_2>(0);
        final c2.k_2 _infolabels = new c2.k_2("labels", _columnslabels, _foreignKeyslabels, _indiceslabels);
        final c2.k_2 _existinglabels = c2.k_2.a(connection, "labels");
        if (!_infolabels.equals(_existinglabels)) {
            return new x1.y_2.a_2("labels(com.bravovel.elegantteleprompter.data.Label).\n Expected:\n" + _infolabels + "\n Found:\n" + _existinglabels, false);
        }
        final Map<String, c2.k_2.a_2> _columnsscripts_labels = new HashMap<String, c2.k_2.a_2>(3);
        _columnsscripts_labels.put("label_id", new c2.k_2.a_2("label_id", "INTEGER", true, 1, (String)null, 1));
        _columnsscripts_labels.put("script_id", new c2.k_2.a_2("script_id", "INTEGER", true, 2, (String)null, 1));
        _columnsscripts_labels.put("script_order", new c2.k_2.a_2("script_order", "INTEGER", true, 0, (String)null, 1));
        final Set<c2.k_2.b_2> _foreignKeysscripts_labels = new HashSet<c2.k_2.b_2>(2);
        _foreignKeysscripts_labels.add(new c2.k_2.b_2("labels", "CASCADE", "NO ACTION", Arrays.asList("label_id"), Arrays.asList("_id")));
        _foreignKeysscripts_labels.add(new c2.k_2.b_2("scripts", "CASCADE", "NO ACTION", Arrays.asList("script_id"), Arrays.asList("_id")));
        final Set<c2.k_2.c_2> _indicesscripts_labels = new HashSet<c2.k_2.c_2>(1);
        _indicesscripts_labels.add(new c2.k_2.c_2("index_scripts_labels_script_id", false, Arrays.asList("script_id"), Arrays.asList("ASC")));
        final c2.k_2 _infoscripts_labels = new c2.k_2("scripts_labels", _columnsscripts_labels, _foreignKeysscripts_labels, _indicesscripts_labels);
        final c2.k_2 _existingscripts_labels = c2.k_2.a(connection, "scripts_labels");
        if (!_infoscripts_labels.equals(_existingscripts_labels)) {
            return new x1.y_2.a_2("scripts_labels(com.bravovel.elegantteleprompter.data.ScriptLabelRelation).\n Expected:\n" + _infoscripts_labels + "\n Found:\n" + _existingscripts_labels, false);
        }
        // All four tables matched, so success is reported with no message.
        return new x1.y_2.a_2(null, true);
    }
}
