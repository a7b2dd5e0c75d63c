package text;

/**
 * Title checks for scripts.
 */
public final class TitleUtils {

    /** True for a title with no visible characters: null, empty or only whitespace. */
    public static boolean isUntitled(String title) {
        return title == null || title.trim().isEmpty();
    }
}
