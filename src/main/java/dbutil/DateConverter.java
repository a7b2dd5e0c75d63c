package dbutil;

import java.util.Date;

/**
 * Room type converter for the scripts' timestamp column, which holds epoch milliseconds.
 */
public final class DateConverter {
    private DateConverter() {
    }

    public static Date toDate(Long millis) {
        return millis == null ? null : new Date(millis);
    }
}
