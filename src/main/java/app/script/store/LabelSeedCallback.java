/*
 * When the database is first created, inserts label id 1 named All Scripts, with its color read
 * from a resource through the application context.
 */
package app.script.store;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.bravovel.elegantteleprompter.paid.R;

import app.core.ZalvalixApp;

final public class LabelSeedCallback extends RoomDatabase.Callback {
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        super.onCreate(db);
        db.execSQL("INSERT INTO `labels` (`_id`, `name`, `color`) VALUES (1, \"All Scripts\", " + ZalvalixApp.appContext.getColor(R.color.all_scripts_label) + ")");
    }
}
