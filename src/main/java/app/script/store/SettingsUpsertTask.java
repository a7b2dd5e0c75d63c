package app.script.store;

import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;

public final class SettingsUpsertTask
        implements Function1 {
  public final DisplaySettings setting;

  public final ScriptSettingsDaoImpl dao;

  public SettingsUpsertTask(ScriptSettingsDaoImpl scriptSettingsDaoImpl,
                            DisplaySettings setting) {
    this.dao = scriptSettingsDaoImpl;
    this.setting = setting;
  }

  @Override
  public final Object invoke(Object obj) {
    DisplaySettings entity = this.setting;
    final var _dao = this.dao;
    SQLiteConnection db = (SQLiteConnection) obj;
    // Passes the adapter's result back unchanged as the task result.
    var ret = _dao.updateAdapter.handle(db, entity);
    return ret;
  }
}
