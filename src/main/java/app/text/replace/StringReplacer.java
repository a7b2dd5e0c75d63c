/*
 * Replaces every occurrence of a substring in a string, with the search step supplied by
 * subclasses through indexOfFrom. The nested case-sensitive replacer searches with String.indexOf,
 * and a shared instance is exposed as CASE_SENSITIVE. replace copies the text between matches into
 * a builder, appends the replacement after each match, and finishes with the tail.
 */
package app.text.replace;

public abstract class StringReplacer {
  public static final CaseSensitiveReplacer CASE_SENSITIVE = new CaseSensitiveReplacer(false);

  public final boolean ignoreCase;
  public StringReplacer(final boolean ignoreCase) { this.ignoreCase = ignoreCase; }

  public abstract int indexOfFrom(final String text, final CharSequence substring, final int start);

  public final String replace(final String text, final String substring, final String replaceWith) {
    // Null or empty text, a null or empty substring, or a null replacement all return the text
    // unchanged.
    if (text == null) return text;
    if (text.length() == 0) return text;
    if (substring == null || substring.length() == 0 || replaceWith == null) return text;

    // Only the needle is lowercased, so with ignoreCase set, indexOfFrom receives a lowercased
    // needle and must compare without regard to case itself.
    final var needle = (this.ignoreCase) ? substring.toLowerCase() : substring;
    int start = 0;
    int index = this.indexOfFrom(text, needle, start);
    if (index == -1) return text;

    // a negative count never reaches zero, so every occurrence is replaced
    int count = -1;

    final var replLen = replaceWith.length();
    final var needleLen = needle.length();
    // The capacity is the text length plus 16 times any growth per match; for example, text 100,
    // needle 2 and replacement 5 give 100 + 3*16 = 148.
    final var segments = new StringBuilder(text.length() + (Math.max(replLen - needleLen, 0) * 16));
    do {
      segments.append(text, start, index);
      segments.append(replaceWith);
      // The search resumes after the match, so matches never overlap: replacing "aa" with "b" in
      // "aaa" gives "ba".
      start = index + needleLen;
      if (--count == 0) break;
      index = this.indexOfFrom(text, needle, start);
    } while (index != -1);

    return segments
      .append(text, start, text.length())
      .toString();
  }


  public static final class CaseSensitiveReplacer extends StringReplacer {
    public CaseSensitiveReplacer(final boolean ignoreCase) { super(ignoreCase); }

    @Override
    public final int indexOfFrom(final String text, final CharSequence substring, final int start) {
      if (text == null || substring == null) return -1;
      // A negative start acts as 0 under String.indexOf.
      return text.indexOf(substring.toString(), start);
    }
  }
}
