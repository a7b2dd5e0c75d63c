/*
 * Runnable that stores the speed, captured at construction, through the settings DAO's setScale
 * when run.
 */
package app.core;

import com.bravovel.elegantteleprompter.data.AppDatabase;

public final class SetScrollSpeedTask implements Runnable {

    public final float speed;

    public SetScrollSpeedTask(float speed) {
        this.speed = speed;
    }

    @Override
    public final void run() {
        AppDatabase.getInstance().settingsDao().setScale(speed);
    }
}
