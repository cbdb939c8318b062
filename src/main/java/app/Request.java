package app;

/** A request that a Channel writes. */
public class Request {
}
