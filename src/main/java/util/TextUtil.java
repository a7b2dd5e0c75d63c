package util;

/**
 * Small text builders.
 */
public final class TextUtil {

    /** The prefix followed by the number, e.g. numbered(3, "untitled ") gives "untitled 3". */
    public static String numbered(int n, String prefix) {
        return prefix + n;
    }
}
