/*
 * Runs the schema lifecycle of a version 4 database holding scripts, per-script display settings,
 * labels and a join table linking labels to scripts. createAllTables builds the tables and records
 * the identity hash in room_master_table. onOpen turns on foreign keys and starts invalidation
 * tracking on the shared database object. onValidateSchema builds an expected TableInfo for each
 * table, compares it with what TableInfo.read finds on the connection, and stops at the first
 * mismatch, checking scripts, script_settings, labels and scripts_labels in that order.
 */
package app.script.store;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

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
 * SQL in createAllTables() and the expectations in onValidateSchema() must change together.
 */
final public class ScriptDatabaseCallback extends RoomOpenDelegate {
    /**
     * The owning database; onOpen passes each opened connection to its initInvalidationTracker.
     */
    final public AppDatabase_Impl database;
    public ScriptDatabaseCallback(final AppDatabase_Impl database) {
        // The first hash is the value createAllTables() writes into room_master_table; change both together
        // whenever the schema changes.
        super(4, "77120e98d5a3fb2451b6e2786a5a708c", "f66ef7f10b2f45fc3932a7e1c8aeff74");
        this.database = database;
    }
    @Override
    public void createAllTables(final SQLiteConnection connection) {
        // script_settings and scripts_labels both reference this table's _id.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `scripts` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        // ON DELETE CASCADE removes a script's settings row along with the script; SQLite only
        // enforces it once onOpen() turns foreign keys on.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `script_settings` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lineSpacing` INTEGER NOT NULL, `step` INTEGER NOT NULL, `textSize` INTEGER NOT NULL, `width` INTEGER NOT NULL, `focus` INTEGER NOT NULL, `scriptID` INTEGER, FOREIGN KEY(`scriptID`) REFERENCES `scripts`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The unique index allows at most one settings row per scriptID; SQLite treats NULLs as
        // distinct, so any number of rows may have a NULL scriptID.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_script_settings_scriptID` ON `script_settings` (`scriptID`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `labels` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `color` INTEGER NOT NULL)");
        // The composite primary key allows each label and script pair only once, and deleting
        // either the label or the script cascades to its join rows.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `scripts_labels` (`label_id` INTEGER NOT NULL, `script_id` INTEGER NOT NULL, `script_order` INTEGER NOT NULL, PRIMARY KEY(`label_id`, `script_id`), FOREIGN KEY(`label_id`) REFERENCES `labels`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`script_id`) REFERENCES `scripts`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // label_id already leads the primary key, so only script_id gets an index of its own for
        // lookups by script.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_scripts_labels_script_id` ON `scripts_labels` (`script_id`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single row holding the identity hash, so
        // running this again overwrites that row instead of adding another.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '77120e98d5a3fb2451b6e2786a5a708c')");
    }
    @Override
    public void dropAllTables(final SQLiteConnection connection) {
        // Only the four data tables are dropped; room_master_table stays.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `scripts`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `script_settings`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `labels`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `scripts_labels`");
    }
    @Override
    public void onCreate(final SQLiteConnection connection) {
    }
    @Override
    public void onOpen(final SQLiteConnection connection) {
        // SQLite keeps foreign key enforcement off by default and sets it for each connection, so
        // it is switched on every time a connection opens.
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
        database.initInvalidationTracker(connection);
    }
    @Override
    public void onPostMigrate(final SQLiteConnection connection) {
    }
    @Override
    public void onPreMigrate(final SQLiteConnection connection) {
        // Only triggers whose names start with room_fts_content_sync_ are dropped; the rest are
        // left in place.
        DBUtil.dropFtsSyncTriggers(connection);
    }
    @Override
    public RoomOpenDelegate.ValidationResult onValidateSchema(final SQLiteConnection connection) {
        // Each table's expected columns, foreign keys and indices mirror the SQL in
        // createAllTables(); any difference makes this check fail.
        final Map<String, TableInfo.Column> _columnsscripts = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, SQL type, not-null flag, position in the primary key (0 when
        // the column is not in it) and default value; _id is the only key column here.
        _columnsscripts.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, (String)null, 1));
        _columnsscripts.put("title", new TableInfo.Column("title", "TEXT", true, 0, (String)null, 1));
        _columnsscripts.put("content", new TableInfo.Column("content", "TEXT", true, 0, (String)null, 1));
        _columnsscripts.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, (String)null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysscripts = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesscripts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoscripts = new TableInfo("scripts", _columnsscripts, _foreignKeysscripts, _indicesscripts);
        // TableInfo.read inspects the live table, and comparing it with the expected TableInfo
        // decides whether the stored schema matches.
        final TableInfo _existingscripts = TableInfo.read(connection, "scripts");
        if (!_infoscripts.equals(_existingscripts)) {
            // A failed result carries both the expected and the found description, so the message
            // itself shows the difference.
            return new RoomOpenDelegate.ValidationResult(false, "scripts(com.bravovel.elegantteleprompter.data.Script).\n Expected:\n" + _infoscripts + "\n Found:\n" + _existingscripts);
        }
        // Initial capacities match the number of entries each map or set receives.
        final Map<String, TableInfo.Column> _columnsscript_settings = new HashMap<String, TableInfo.Column>(7);
        _columnsscript_settings.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, (String)null, 1));
        _columnsscript_settings.put("lineSpacing", new TableInfo.Column("lineSpacing", "INTEGER", true, 0, (String)null, 1));
        _columnsscript_settings.put("step", new TableInfo.Column("step", "INTEGER", true, 0, (String)null, 1));
        _columnsscript_settings.put("textSize", new TableInfo.Column("textSize", "INTEGER", true, 0, (String)null, 1));
        _columnsscript_settings.put("width", new TableInfo.Column("width", "INTEGER", true, 0, (String)null, 1));
        _columnsscript_settings.put("focus", new TableInfo.Column("focus", "INTEGER", true, 0, (String)null, 1));
        // scriptID is the only nullable settings column, matching its missing NOT NULL in createAllTables().
        _columnsscript_settings.put("scriptID", new TableInfo.Column("scriptID", "INTEGER", false, 0, (String)null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysscript_settings = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are the referenced table, the ON DELETE action, the ON UPDATE
        // action, the local columns and the referenced columns, matching the CASCADE and NO ACTION
        // clauses of the CREATE statement.
        _foreignKeysscript_settings.add(new TableInfo.ForeignKey("scripts", "CASCADE", "NO ACTION", Arrays.asList("scriptID"), Arrays.asList("_id")));
        final Set<TableInfo.Index> _indicesscript_settings = new HashSet<TableInfo.Index>(1);
        // The true flag marks the index unique, matching CREATE UNIQUE INDEX; the order list gives
        // ASC for its single column.
        _indicesscript_settings.add(new TableInfo.Index("index_script_settings_scriptID", true, Arrays.asList("scriptID"), Arrays.asList("ASC")));
        final TableInfo _infoscript_settings = new TableInfo("script_settings", _columnsscript_settings, _foreignKeysscript_settings, _indicesscript_settings);
        final TableInfo _existingscript_settings = TableInfo.read(connection, "script_settings");
        if (!_infoscript_settings.equals(_existingscript_settings)) {
            return new RoomOpenDelegate.ValidationResult(false, "script_settings(com.bravovel.elegantteleprompter.data.ScriptSettings).\n Expected:\n" + _infoscript_settings + "\n Found:\n" + _existingscript_settings);
        }
        final Map<String, TableInfo.Column> _columnslabels = new HashMap<String, TableInfo.Column>(3);
        _columnslabels.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, (String)null, 1));
        _columnslabels.put("name", new TableInfo.Column("name", "TEXT", true, 0, (String)null, 1));
        _columnslabels.put("color", new TableInfo.Column("color", "INTEGER", true, 0, (String)null, 1));
        // labels has neither foreign keys nor indices, so both sets stay empty.
        final Set<TableInfo.ForeignKey> _foreignKeyslabels = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indiceslabels = new HashSet<TableInfo.Index>(0);
        final TableInfo _infolabels = new TableInfo("labels", _columnslabels, _foreignKeyslabels, _indiceslabels);
        final TableInfo _existinglabels = TableInfo.read(connection, "labels");
        if (!_infolabels.equals(_existinglabels)) {
            return new RoomOpenDelegate.ValidationResult(false, "labels(com.bravovel.elegantteleprompter.data.Label).\n Expected:\n" + _infolabels + "\n Found:\n" + _existinglabels);
        }
        final Map<String, TableInfo.Column> _columnsscripts_labels = new HashMap<String, TableInfo.Column>(3);
        // Positions 1 and 2 record label_id and then script_id as the composite key in that order;
        // swapping them would fail against PRIMARY KEY(label_id, script_id).
        _columnsscripts_labels.put("label_id", new TableInfo.Column("label_id", "INTEGER", true, 1, (String)null, 1));
        _columnsscripts_labels.put("script_id", new TableInfo.Column("script_id", "INTEGER", true, 2, (String)null, 1));
        _columnsscripts_labels.put("script_order", new TableInfo.Column("script_order", "INTEGER", true, 0, (String)null, 1));
        // There is one foreign key for each side of the join, and both cascade on delete.
        final Set<TableInfo.ForeignKey> _foreignKeysscripts_labels = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysscripts_labels.add(new TableInfo.ForeignKey("labels", "CASCADE", "NO ACTION", Arrays.asList("label_id"), Arrays.asList("_id")));
        _foreignKeysscripts_labels.add(new TableInfo.ForeignKey("scripts", "CASCADE", "NO ACTION", Arrays.asList("script_id"), Arrays.asList("_id")));
        final Set<TableInfo.Index> _indicesscripts_labels = new HashSet<TableInfo.Index>(1);
        // false marks a plain index, matching CREATE INDEX without UNIQUE.
        _indicesscripts_labels.add(new TableInfo.Index("index_scripts_labels_script_id", false, Arrays.asList("script_id"), Arrays.asList("ASC")));
        final TableInfo _infoscripts_labels = new TableInfo("scripts_labels", _columnsscripts_labels, _foreignKeysscripts_labels, _indicesscripts_labels);
        final TableInfo _existingscripts_labels = TableInfo.read(connection, "scripts_labels");
        if (!_infoscripts_labels.equals(_existingscripts_labels)) {
            return new RoomOpenDelegate.ValidationResult(false, "scripts_labels(com.bravovel.elegantteleprompter.data.ScriptLabelRelation).\n Expected:\n" + _infoscripts_labels + "\n Found:\n" + _existingscripts_labels);
        }
        // Reaching this point means all four tables matched, so success is returned with no
        // message.
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
