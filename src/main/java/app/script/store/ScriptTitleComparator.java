/*
 * Orders OrderedScript values by title alphabetically, ignoring case, so 'apple' sorts before
 * 'Banana'; both titles must be non-null.
 */
package app.script.store;

import java.util.Comparator;

public final class ScriptTitleComparator
implements Comparator {
    @Override
    public final int compare(Object object, Object object2) {
        Script first = (OrderedScript) object;
        Script second = (OrderedScript) object2;
        return first.title.compareToIgnoreCase(second.title);
    }
}
