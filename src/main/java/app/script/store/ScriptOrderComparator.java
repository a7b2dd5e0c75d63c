package app.script.store;

import java.util.Comparator;

public final class ScriptOrderComparator
implements Comparator {
    // Descending by script order, using the script id where no order is set
    @Override
    public final int compare(Object object, Object object2) {
        OrderedScript second = (OrderedScript) object2;
        int secondOrder = second.order;
        // An order of 0 counts as unset. For example, order 0 with id 12 sorts as 12, ahead of
        // order 5.
        if (secondOrder == 0) {
            secondOrder = second.scriptId;
        }
        OrderedScript first = (OrderedScript) object;
        int firstOrder = first.order;
        if (firstOrder == 0) {
            firstOrder = first.scriptId;
        }
        return Integer.compare(secondOrder, firstOrder);
    }
}
