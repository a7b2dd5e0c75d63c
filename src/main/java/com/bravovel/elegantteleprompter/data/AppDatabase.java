/*
 * Room database for scripts, their per-script display settings and labels, exposed as one lazily
 * built process-wide instance. getInstance builds it on first call against the file scriptsDb.db,
 * with three hand-written migrations that take the schema from version 1 to 4 step by step, and a
 * LabelSeedCallback. The 1→2 step rebuilds the scripts table to hold timestamps as epoch
 * milliseconds. The 2→3 step adds a one-per-script settings table. The 3→4 step adds labels and a
 * script-label link table, and files every existing script under an All Scripts label with id 1.
 */
package com.bravovel.elegantteleprompter.data;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.core.ZalvalixApp;
import app.script.store.LabelDao;
import app.script.store.LabelSeedCallback;
import app.script.store.ScriptDao;
import app.script.store.SettingsDao;

import com.bravovel.elegantteleprompter.paid.R;

import java.util.Locale;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * Guards the one-time build in getInstance.
     */
    public static final Object LOCK = new Object();
    /**
     * volatile so threads taking the unlocked fast path see a fully built instance.
     */
    public static volatile AppDatabase INSTANCE;

    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        // Builds a new table and copies into it because SQLite cannot change a column's type in
        // place; _id values are kept so existing references still match. The text timestamp
        // '2020-01-01 00:00:00' becomes 1577836800 seconds through strftime, then 1577836800000
        // ms.
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Create the new table
            database.execSQL("CREATE TABLE IF NOT EXISTS scripts_new (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");

            // Copy the data
            database.execSQL("INSERT INTO scripts_new (_id, title, content, timestamp) " +
                    "SELECT _id, title, content, strftime('%s', timestamp) FROM scripts");
            // strftime gives seconds; the app stores and reads epoch milliseconds.
            database.execSQL("UPDATE scripts_new SET timestamp = timestamp * ?", new Object[] {1000});

            // Remove the old table
            database.execSQL("DROP TABLE scripts");

            // Change the table name to the correct one
            database.execSQL("ALTER TABLE scripts_new RENAME TO scripts");
        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        // The unique index allows at most one settings row per script; deleting a script cascades
        // to its settings, and scriptID itself may be null.
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Create the settings table
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `script_settings` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lineSpacing` INTEGER NOT NULL, `step` INTEGER NOT NULL, `textSize` INTEGER NOT NULL, `width` INTEGER NOT NULL, `focus` INTEGER NOT NULL, `scriptID` INTEGER, FOREIGN KEY(`scriptID`) REFERENCES `scripts`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");

            // Create the indice for it
            database.execSQL(
                    "CREATE UNIQUE INDEX `index_script_settings_scriptID` ON `script_settings` (`scriptID`)");
        }
    };

    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        // The composite primary key lists a script at most once per label, and deleting either a
        // label or a script removes its link rows by cascade.
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Create the label table
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `labels` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `color` INTEGER NOT NULL)");

            // Create the cross-reference
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `scripts_labels` (`label_id` INTEGER NOT NULL, `script_id` INTEGER NOT NULL, `script_order` INTEGER NOT NULL, PRIMARY KEY(`label_id`, `script_id`), FOREIGN KEY(`label_id`) REFERENCES `labels`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`script_id`) REFERENCES `scripts`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");

            // Create the indice for the cross-reference
            database.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_scripts_labels_script_id` ON `scripts_labels` (`script_id`)");

            // Insert the All Scripts label
            var allLabelsColor = ZalvalixApp.appContext.getColor(R.color.all_scripts_label);
            // Locale.ENGLISH keeps the %d values as ASCII digits on any device locale; the colour
            // comes from app resources, so ZalvalixApp.appContext must be set before the migration
            // runs.
            var insertAllLabel = String.format(Locale.ENGLISH,
                    "INSERT INTO `labels` (`_id`, `name`, `color`) VALUES (%d, \"%s\", %d)",
                    1, "All Scripts", allLabelsColor);
            // Runs before the link insert so label 1 exists when every script is tied to it;
            // script_order copies _id, so the script with _id 7 gets order 7.
            database.execSQL(insertAllLabel);

            // Associate all scripts to the All Scripts and order them by their primary ID
            database.execSQL(
                    "INSERT INTO `scripts_labels` (`label_id`, `script_id`, `script_order`) " +
                            "SELECT 1, _id, _id FROM scripts");
        }
    };

    public static AppDatabase getInstance() {
        var context = ZalvalixApp.appContext;
        // The outer check avoids locking once built; the inner one stops two threads that both saw
        // null from building twice.
        if (INSTANCE == null) {
            synchronized (LOCK) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(
                                    context.getApplicationContext(), AppDatabase.class, "scriptsDb.db")
                            .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4)
                            .addCallback(new LabelSeedCallback())
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Implemented in AppDatabase_Impl, which creates each DAO once on first call.
     */
    public abstract ScriptDao scriptDao();

    public abstract SettingsDao settingsDao();

    public abstract LabelDao labelDao();
}
