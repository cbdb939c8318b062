package o;

/**
 * Stand-in: the callback host whose Client o/NoOpCallback takes (and ignores).
 */
public class CallbackHost {
    public static class Client {
    }
}
