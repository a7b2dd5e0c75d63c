/*
 * Orders Integer indexes by the titles they point to, in String natural order; a non-Integer
 * argument fails the cast.
 */
package app.core;

import java.util.Comparator;

public final class TitleComparator implements Comparator {

    public final String[] titles;

    public TitleComparator(String[] titles) {
        this.titles = titles;
    }

    @Override
    public final int compare(Object a, Object b) {
        return titles[(Integer) a].compareTo(titles[(Integer) b]);
    }
}
