/*
 * Orders OrderedScript instances by timestamp, oldest first; an argument of any other type fails
 * the cast with ClassCastException.
 */
package app.script.store;

import java.util.Comparator;

public final class DateComparator implements Comparator {
  @Override
  public final int compare(Object obj, Object obj2) {
    Script left = (OrderedScript) obj;
    Script right = (OrderedScript) obj2;
    return left.timestamp.compareTo(right.timestamp);
  }
}
