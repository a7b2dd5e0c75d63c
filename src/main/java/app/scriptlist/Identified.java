/*
 * Gives list items the int id that the adapter returns as each row's item id.
 */
package app.scriptlist;

public interface Identified {
    int getId();
}
