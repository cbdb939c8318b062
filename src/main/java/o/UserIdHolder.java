package o;

/**
 * The user id that crash reports carry; UserIdJson writes it under "userId".
 */
final class UserIdHolder {
    String userId;
}
