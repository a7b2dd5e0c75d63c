package app.script.store;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Only observeSettingsById returns a LiveQuery; the other methods run once and return plain
 * results.
 */
public interface SettingsDao {

  LiveData observeSettingsById(int id);

  List<DisplaySettings> getAllSettings();

  long insertSettings(DisplaySettings settings);

  int updateSettings(DisplaySettings settings);

  void deleteSettings(DisplaySettings settings);

  void deleteAllSettings();

  void setScale(float scale);
}
