/*
 * Orders OrderedScript instances by timestamp, newest first, by swapping the operands of
 * Date.compareTo.
 */
package app.script.store;

import java.util.Comparator;

public final class DateDescComparator implements Comparator {
  @Override
  public final int compare(Object obj, Object obj2) {
    Script left = (OrderedScript) obj;
    Script right = (OrderedScript) obj2;
    return right.timestamp.compareTo(left.timestamp);
  }
}
