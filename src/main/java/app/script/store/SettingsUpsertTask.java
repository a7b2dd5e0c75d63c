/*
 * Passes one DisplaySettings to the settings DAO's update adapter on the given connection and
 * returns whatever the adapter's handle call returns.
 */
package app.script.store;

import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;

public final class SettingsUpsertTask
        implements Function1 {
  public final DisplaySettings setting;

  public final ScriptSettingsDaoImpl dao;

  public SettingsUpsertTask(ScriptSettingsDaoImpl dao,
                            DisplaySettings setting) {
    this.dao = dao;
    this.setting = setting;
  }

  @Override
  public final Object invoke(Object obj) {
    return dao.updateAdapter.handle((SQLiteConnection) obj, setting);
  }
}
