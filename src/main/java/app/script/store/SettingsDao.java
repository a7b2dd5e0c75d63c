package app.script.store;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Only observeSettingsByScript returns a LiveData; the other methods run once and return plain
 * results.
 */
public interface SettingsDao {

  LiveData observeSettingsByScript(int scriptId);

  List<DisplaySettings> getAllSettings();

  long insertSettings(DisplaySettings settings);

  int updateSettings(DisplaySettings settings);

  void deleteSettings(DisplaySettings settings);

  void deleteAllSettings();

  void setScale(float scale);
}
