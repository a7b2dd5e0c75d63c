/*
 * Wraps the adapter's current script list; size counts a list not yet submitted as empty, so the
 * adapter reports 0 rows before the first submitScripts.
 */
package app.scriptlist;

import java.util.List;

public final class ScriptList {
    public Object items;

    public Identified getItem(int position) {
        return (Identified) ((List) this.items).get(position);
    }

    public int size() {
        List list = (List) this.items;
        return list == null ? 0 : list.size();
    }
}
