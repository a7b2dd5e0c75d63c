package app.script.store;

import func.Callback;
import sqlite.DbConnection;

public final class SettingsUpsertTask
        implements Callback {
  public final DisplaySettings setting;

  public final ScriptSettingsDaoImpl dao;

  public SettingsUpsertTask(ScriptSettingsDaoImpl scriptSettingsDaoImpl,
                            DisplaySettings setting) {
    this.dao = scriptSettingsDaoImpl;
    this.setting = setting;
  }

  @Override
  public final Object call(Object obj) {
    DisplaySettings entity = this.setting;
    final var _dao = this.dao;
    DbConnection db = (DbConnection) obj;
    // Passes the adapter's result back unchanged as the task result.
    var ret = _dao.updateAdapter.m(db, entity);
    return ret;
  }
}
