package app.text.replace;

import java.util.regex.Pattern;

public final class DiacriticsPatterns {
  /**
   * Zero, so patterns using it get no extra matching options.
   */
  public static final int defaultFlags;

  static {
    defaultFlags = 0;
    // the compiled pattern is not kept
    Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
  }
}
