package app.script.store;

import com.bravovel.elegantteleprompter.paid.R;

import app.core.ZalvalixApp;

final public class LabelSeedCallback extends x1.q_2.b_2 {
    @Override
    public void a(g2.a_2 db) {
        super.a(db);
        // Seeds label 1, which Label.getDisplayName shows under a localized name.
        db.q("INSERT INTO `labels` (`_id`, `name`, `color`) VALUES (1, \"All Scripts\", " + ZalvalixApp.appContext.getColor(R.color.all_scripts_label) + ")");
    }
}
