package o;

/**
 * The user id that crash reports carry; UserIdJson writes it under "userId".
 */
final class UserIdHolder {
    String userId;

    /** The stored id trimmed, and cut to 1024 characters; null stays null. */
    static String sanitize(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.length() > 1024 ? trimmed.substring(0, 1024) : trimmed;
    }
}
