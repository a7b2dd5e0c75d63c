package pending;

/**
 * The user's choice for one conflicting script: keep the stored text or replace it with the
 * backed-up one.
 */
public final class PendingItem {
    public final String scriptName;
    public boolean keep;
    public boolean replace;

    public PendingItem(String scriptName) {
        this.scriptName = scriptName;
    }
}
