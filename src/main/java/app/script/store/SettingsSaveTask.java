package app.script.store;

/**
 * Passes settings to owner.deletionAdapter on the supplied connection; always returns null.
 */
final public class SettingsSaveTask implements r8.l_2 {
    final public ScriptSettingsDaoImpl owner;
    final public DisplaySettings settings;
    public SettingsSaveTask(final ScriptSettingsDaoImpl owner__0, final DisplaySettings settings__1) {
        this.owner = owner__0;
        this.settings = settings__1;
    }
    @Override
    public Object j(final Object input) {
        f2.b_2 c = (f2.b_2) input;
        owner.deletionAdapter.m(c, settings);
        return null;
    }
}
