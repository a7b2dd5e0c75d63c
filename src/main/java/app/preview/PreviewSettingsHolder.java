package app.preview;

import com.bravovel.elegantteleprompter.preview_script.fullscreen.PreviewActivity;

/**
 * Plain mutable holder with no logic. Fields start at Java defaults.
 */
public final class PreviewSettingsHolder {
    public boolean enabled;
    public int index;
    public float ratio;
    public Object callback;
}
