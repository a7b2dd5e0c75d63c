package app.script.store;

import persistence.LiveQuery;

import java.util.List;

/**
 * Only observeSettingsById returns a LiveQuery; the other methods run once and return plain
 * results.
 */
public interface SettingsDao {

  LiveQuery observeSettingsById(int id);

  List<DisplaySettings> getAllSettings();

  long insertSettings(DisplaySettings settings);

  void updateSettings(DisplaySettings settings);

  int deleteSettings(DisplaySettings settings);

  void deleteAllSettings();

  void setScale(float scale);
}
