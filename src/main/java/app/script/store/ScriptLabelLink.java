package app.script.store;

/**
 * One row of scripts_labels: links a script to a label, with the script's place in that label.
 */
public final class ScriptLabelLink {
    public final int labelId;

    public final int scriptId;

    public int scriptOrder;

    public ScriptLabelLink(int labelId, int scriptId, int scriptOrder) {
        this.labelId = labelId;
        this.scriptId = scriptId;
        this.scriptOrder = scriptOrder;
    }
}
