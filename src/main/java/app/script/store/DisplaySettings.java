/*
 * Holds one set of display values for the prompter text: font size, scroll speed, text and
 * background colours, and margin. Equality and hashing use only those five values, so two objects
 * with different row ids but identical values compare equal and hash alike.
 */
package app.script.store;

import java.util.Objects;

public final class DisplaySettings {

  /**
   * Marked transient, so Java serialization skips it; the five-argument constructor leaves it at
   * 0.
   */
  public transient int rowId;

  public int fontSize;

  public int scrollSpeed;

  public int textColor;

  public int backgroundColor;

  public int margin;

  public transient Integer cachedId;

  public DisplaySettings(int fontSize, int scrollSpeed, int textColor,
                         int backgroundColor, int margin) {
    this.fontSize = fontSize;
    this.scrollSpeed = scrollSpeed;
    this.textColor = textColor;
    this.backgroundColor = backgroundColor;
    this.margin = margin;
  }

  public DisplaySettings(int id, int fontSize, int scrollSpeed, int textColor,
                         int backgroundColor, int margin) {
    this.rowId = id;
    this.fontSize = fontSize;
    this.scrollSpeed = scrollSpeed;
    this.textColor = textColor;
    this.backgroundColor = backgroundColor;
    this.margin = margin;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) return true;
    // Comparing getClass rather than using instanceof means an instance of a subclass never equals
    // a DisplaySettings.
    if (obj == null || getClass() != obj.getClass()) return false;
    DisplaySettings settings = (DisplaySettings) obj;
    return fontSize == settings.fontSize &&
           scrollSpeed == settings.scrollSpeed && textColor == settings.textColor
           && backgroundColor == settings.backgroundColor && margin == settings.margin;
  }

  @Override
  public final int hashCode() {
    return Objects.hash(fontSize, scrollSpeed, textColor, backgroundColor, margin);
  }
}
