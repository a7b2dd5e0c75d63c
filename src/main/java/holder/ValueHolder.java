package holder;

/**
 * The type of TextStyleSettingsFragment.DEFAULT_HOLDER, which is always null; nothing reads a
 * member of it.
 */
public final class ValueHolder {
}
