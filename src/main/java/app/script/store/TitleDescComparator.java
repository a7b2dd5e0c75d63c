/*
 * Orders OrderedScript instances by title from Z to A, ignoring case; a null title on either side
 * throws NullPointerException.
 */
package app.script.store;

import java.util.Comparator;

public final class TitleDescComparator implements Comparator {
  @Override
  public final int compare(Object obj, Object obj2) {
    Script left = (OrderedScript) obj;
    Script right = (OrderedScript) obj2;
    return right.title.compareToIgnoreCase(left.title);
  }
}
