/*
 * Extends Script with the per-label order value read from the link table. It also exposes shared
 * comparator instances for sorting lists of it by custom order, by title in either direction, or
 * by timestamp in either direction.
 */
package app.script.store;

import java.util.Date;

public final class OrderedScript extends Script {
  public int order;

  public OrderedScript(int id, String title, String content, Date time, int order) {
    super(id, title, content, time);
    this.order = order;
  }

  public static final ScriptOrderComparator CUSTOM_ORDER = new ScriptOrderComparator();

  public static final ScriptTitleComparator TITLE_ORDER = new ScriptTitleComparator();

  public static final TitleDescComparator TITLE_DESC_ORDER = new TitleDescComparator();

  public static final DateComparator DATE_ORDER = new DateComparator();

  public static final DateDescComparator DATE_DESC_ORDER = new DateDescComparator();
}
